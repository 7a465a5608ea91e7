package lee.hyun.myspending;

/**
 * One row of Money_list: the icon, the spend_info _id, the type, the item, the amount text and
 * the note.
 */
public class MoneyListDTO {
	/**
	 * A drawable id: in_image for a 수입 row, out_image otherwise, as EntriesTest.listed asserts.
	 */
	private int picture;
	private int iid;
	private String type;
	private String item;
	/**
	 * Display text such as "55,000원" for 55000, not a number.
	 */
	private String amount;
	private String note;

	public MoneyListDTO(int picture, int iid, String type, String item, String amount, String note) {
		this.picture = picture;
		this.iid = iid;
		this.type = type;
		this.item = item;
		this.amount = amount;
		this.note = note;
	}
	public int getPicture() {
		return picture;
	}
	public int getIid() {
		return iid;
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
