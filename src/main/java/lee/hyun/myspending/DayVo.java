package lee.hyun.myspending;

import java.util.ArrayList;

/**
 * One cell of Main_cal's month grid: the day number text (empty for a blank cell), the holiday
 * title if any, and the day's sums by type.
 */
public class DayVo {
	/**
	 * Kept as text so a blank leading cell can hold an empty day; a holiday day reads like
	 * "25(성탄절)".
	 */
	private String day;
	private String holiday;
	/**
	 * A day with no entries shows only its day line in CalendarTest, with no type lines below it.
	 */
	private ArrayList<ScheduleVo> scheduleList;

	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getHoliday() {
		return holiday;
	}
	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}
	public ArrayList<ScheduleVo> getScheduleList() {
		return scheduleList;
	}
	public void setScheduleList(ArrayList<ScheduleVo> scheduleList) {
		this.scheduleList = scheduleList;
	}
}
