package lee.hyun.myspending;

/**
 * One line of a day cell in Main_cal: the type (수입 or 지출) and its sum with the count.
 */
public class ScheduleVo {
	private String type;
	/**
	 * Text like " 500,000(1)": a leading space, the grouped sum, then the count.
	 */
	private String amount;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
