package lee.hyun.myspending;

/**
 * One item row of Spend_item_list: the item name, its entry count and its formatted sum.
 */
public class SpendDTO {
	private String spend_item;
	/**
	 * cnt and sum are already formatted for display, not numbers to add up.
	 */
	private String cnt;
	private String sum;

	public SpendDTO(String spend_item, String cnt, String sum) {
		this.spend_item = spend_item;
		this.cnt = cnt;
		this.sum = sum;
	}
	public String getSpend_item() {
		return spend_item;
	}
	public void setSpend_item(String spend_item) {
		this.spend_item = spend_item;
	}
	public String getCnt() {
		return cnt;
	}
	public String getSum() {
		return sum;
	}
}
