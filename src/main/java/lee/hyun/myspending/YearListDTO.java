/*
 * Holds one month's row for the yearly list: the month key in "yyyy.MM" form, which Spend_year
 * passes on to Day_list, plus the income, expense and difference values already formatted as
 * display strings.
 */
package lee.hyun.myspending;

public class YearListDTO {
    private String ddate;
    private String inamount;
    private String outamount;
    private String difamount;
	
	public YearListDTO(String ddate, String inamount, String outamount, String difamount) {
    	this.ddate = ddate;
        this.inamount = inamount;
        this.outamount = outamount;
        this.difamount = difamount;
    }
    public String getDate() {
        return ddate;
    }
    public void setDate(String ddate) {
        this.ddate = ddate;
    }
    public String getInamount() {
        return inamount;
    }
    public void setInamount(String inamount) {
        this.inamount = inamount;
    }
    public String getOutamount() {
        return outamount;
    }
    public void setOutamount(String outamount) {
        this.outamount = outamount;
    }
    public String getDifamount() {
        return difamount;
    }
    public void setDifamount(String difamount) {
        this.difamount = difamount;
    }
}
