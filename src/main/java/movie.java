/*
 * A movie record whose text fields start empty; its entry time is split into day, month and year
 * when the record is built.
 */
import java.util.Calendar;
import java.util.Date;

public class movie {

	String title = "", index = "", picFile = "", filepath = "", location = "", director = "", cast1 = "", cast2 = "", cast3 = "", cast4 = "", cast5 = "",
				rating = "", country = "", movieLink = "", plotSummary = "", notes = "", tag = "";
	int yearProduced = 1800, mins, stars, timesWatched, format;
	boolean checkedOut, selected, invalidPic;
	boolean action, adventure, classic, comedy, crime, custom, drama, factual, family, fantasy, foreign, musical, mystery, play,
				romance, romanticComedy, scienceFiction, sports, suspense, war, western;
	long timeEntered;
	Date dateEntered;
	int day, numMonth, year;
	
	static String[] ratings = {"G", "PG", "PG-13", "R", "NC-17", "Unrated"};
	
	
	
	
		public movie(){
			// Stamps a new movie with the current time.
			this(System.currentTimeMillis());
		}
		
		
		public movie(long time){
			timeEntered = time;
			initDate();
		}
		
		
		
		
		void initDate(){
			dateEntered = new Date(timeEntered);
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateEntered);
			day = cal.get(Calendar.DAY_OF_MONTH);
			// Calendar counts months from 0, so adding 1 gives 1 for January through 12 for
			// December.
			numMonth = cal.get(Calendar.MONTH) + 1;
			year = cal.get(Calendar.YEAR);
		}
		
		
		
		
		void setLocation(String s){
			// Only the text "null" clears the checkout; any other string, even an empty one, marks
			// the movie checked out to it.
			if(s.compareTo("null") == 0){
				checkedOut = false;
				location = "";
			}else{
				checkedOut = true;
				location = s;
			}
		}
		
		
		
		
		static int getRatingIndex(String rating){
			for(int i = 0; i < ratings.length; i++)
				if(ratings[i].compareTo(rating) == 0)
					return i;
			// An unknown rating returns ratings.length, which is 6, one past "Unrated".
			return ratings.length;
		}
		
		
		
		
		void printMovie(){
			System.out.println(title + " (" + yearProduced + ", " + mins + " mins) [" + index + "] entered " + dateEntered + (checkedOut ? ", checked out to " + location : ""));
		}
}
