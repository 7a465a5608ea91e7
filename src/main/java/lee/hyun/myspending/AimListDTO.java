/*
 * Holds one goal row: an id, an item name, a target amount and a current amount, each with a plain
 * getter and setter. AimListAdapter reads the name and divides the current amount by the target to
 * get its percentage and bar.
 */
package lee.hyun.myspending;

public class AimListDTO {

	private int idd ;
	private String item_name ;
	private int aim_amount;
	private int cur_amount;
	
	public AimListDTO(int idd, String item_name, int aim_amount, int cur_amount){
		
		this.idd=idd;
		this.item_name =item_name;
		this.aim_amount =aim_amount;
		this.cur_amount=cur_amount;
	}
	
	
	public int getId()
	{
			return idd ;
	}
	public void setId(int idd){
		this.idd = idd;
	}

	
	public String getName(){
		return item_name ;
	}
	
	//이름설정하는 함수
	public void setName(String str){
		this.item_name = str;
	}

	
	public int getAim(){
		return aim_amount;
	}
	
	public void setAim(int i){
		this.aim_amount = i;
	}
	
	
	public int getCur(){
		return cur_amount;
	}
	
	public void setCur(int i){
		this.cur_amount = i;
	}
	
	

}
