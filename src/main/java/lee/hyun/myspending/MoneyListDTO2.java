/*
 * Carries one dated entry row for the month list screens as a read-only value: the constructor
 * sets all seven fields and only getters follow. In the shown tests, picture holds a drawable
 * resource id and amount holds already formatted text such as 900,000원.
 */
package lee.hyun.myspending;

/**
 * One row of Day_list and Day_list2: like MoneyListDTO, with the entry's date.
 */
public class MoneyListDTO2 {
	private int picture;
	private int id;
	private String date;
	private String type;
	private String item;
	private String amount;
	private String note;

	public MoneyListDTO2(int picture, int id, String date, String type, String item, String amount, String note) {
		this.picture = picture;
		this.id = id;
		this.date = date;
		this.type = type;
		this.item = item;
		this.amount = amount;
		this.note = note;
	}
	public int getPicture() {
		return picture;
	}
	public int getId() {
		return id;
	}
	public String getDate() {
		return date;
	}
	public String getType() {
		return type;
	}
	public String getItem() {
		return item;
	}
	public String getAmount() {
		return amount;
	}
	public String getNote() {
		return note;
	}
}
