/*
 * Builds a date input from three spinners for day, month and year, and each list starts with a
 * placeholder entry at position 0 that is hidden from its drop-down. Picking a month or year
 * resizes the day list in place to the length of that month, and selections notify an optional
 * ItemListener with a null item. Two flags shared by the posted selection listeners decide whether
 * a month or year event at the placeholder resizes the days or only notifies. Callers read the
 * result through getDate and the getSelected methods, which map placeholders to defaults, and
 * through the checks for a filled date, a past date and an age of at least 18.
 */
package com.dramebex.tv.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dramebex.tv.R;
import com.jgodinez.log4android.Logger;
import com.kripton.mvp.view.ui.adapter.ItemListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ControlDatepicker extends LinearLayout {
    private final static String DAY_TEXT = "Día";
    private final static String MONTH_TEXT = "Mes";
    private final static String YEAR_TEXT = "Año";
    public static final int MIN_YEAR = 1900;
    /**
     * Read once when the class is loaded, so it stays the year of that moment for the life of the
     * process; it tops the default year list and is the fallback of getSelectedYear.
     */
    public static final int MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private Spinner mSpinnerDay;
    private Spinner mSpinnerMonth;
    private Spinner mSpinnerYear;

    /**
     * While false, the next month or year selection event of the placeholder only notifies the
     * listener instead of rebuilding the day list; a picked month or year always rebuilds it. A
     * day selection sets both to true.
     */
    private boolean mUserIsInteractingOnSpinnerMonth = false;
    private boolean mUserIsInteractingOnSpinnerYear = false;

    /**
     * Optional; each notification passes null, so the listener is told only that a selection
     * changed.
     */
    private ItemListener mItemClicked;
    private ArrayAdapter<String> dayAdapter;
    private ArrayAdapter<String> yearAdapter;
    private ArrayAdapter<String> monthNameAdapter;

    public ControlDatepicker(Context context) {
        this(context, null);
    }

    public ControlDatepicker(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout straight into this LinearLayout, so the three spinners below are
        // found among its own children; initialize needs all three.
        layoutInflater.inflate(R.layout.control_datepicker,this, true);
        mSpinnerDay = (Spinner) findViewById(R.id.spinner_day);
        mSpinnerMonth = (Spinner) findViewById(R.id.spinner_month);
        mSpinnerYear = (Spinner) findViewById(R.id.spinner_year);
        initialize();
    }

    public void setOnItemClicked(ItemListener itemClicked) {
        mItemClicked = itemClicked;
    }

    /**
     * Builds the three adapters first and only then attaches the listeners; the day list starts
     * sized to the current month, e.g. in April it holds the placeholder and 01 to 30.
     */
    private void initialize() {
        //Agregando adaptador al spinner de días
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        ArrayList<String> daysList = getDaysOfMonth(month, currentYear);

        // getView only delegates, so a closed spinner still shows the placeholder while position 0
        // is selected; getDropDownView swaps position 0 for a zero-height GONE TextView so it
        // takes no room in the open list.
        dayAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, daysList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);

            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v ;
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // Pass convertView as null to prevent reuse of special case views
                    v = super.getDropDownView(position, null, parent);
                }
                // Hide the drop-down's scroll bar; scrolling still works
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };
        dayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mSpinnerDay.setAdapter(dayAdapter);

        //Agregando adaptador al spinner de meses
        String[] monthList = getResources().getStringArray(R.array.month_name_array);

        monthNameAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, monthList){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v ;
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // Pass convertView as null to prevent reuse of special case views
                    v = super.getDropDownView(position, null, parent);
                }
                // Hide the drop-down's scroll bar; scrolling still works
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };

        monthNameAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mSpinnerMonth.setAdapter(monthNameAdapter);

        //Agregar adaptador al spinner de años
        ArrayList<String> yearList = getYears(MIN_YEAR, MAX_YEAR);
        yearAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, yearList){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v ;
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // Pass convertView as null to prevent reuse of special case views
                    v = super.getDropDownView(position, null, parent);
                }
                // Hide the drop-down's scroll bar; scrolling still works
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };

        yearAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mSpinnerYear.setAdapter(yearAdapter);

        // The listeners are registered inside posted runnables, so they are attached when that
        // queued work runs rather than while the constructor runs.
        mSpinnerDay.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    //he first time or at creation always call onItemSelected event, even if it is not selected.
                    // To avoid unwanted events, set this boolean

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // A day pick arms both flags, so after it even a month or year event at
                        // position 0 resizes the day list.
                        mUserIsInteractingOnSpinnerMonth = true;
                        mUserIsInteractingOnSpinnerYear = true;
                        if(mItemClicked != null)mItemClicked.onItemClick(null);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        mSpinnerMonth.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    //he first time or at creation always call onItemSelected event, even if it is not selected.
                    // To avoid unwanted events, set this boolean

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Once armed, or when a month is picked, a month change resizes the day
                        // list. Otherwise the event is consumed once and only notifies the listener.
                        if(mUserIsInteractingOnSpinnerMonth || pos > 0){
                            updateDayAdapter();
                        } else {
                            mUserIsInteractingOnSpinnerMonth = true;
                            if(mItemClicked != null)mItemClicked.onItemClick(null);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        mSpinnerYear.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    //he first time or at creation always call onItemSelected event, even if it is not selected.
                    // To avoid unwanted events, set this boolean
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Same rule as the month listener: an armed flag or a real year resizes
                        // the days; otherwise the first placeholder event only arms the flag and
                        // notifies.
                        if (mUserIsInteractingOnSpinnerYear || pos > 0) {
                            updateDayAdapter();
                        } else {
                            mUserIsInteractingOnSpinnerYear = true;
                            if (mItemClicked != null) mItemClicked.onItemClick(null);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * Resizes the existing day adapter in place, trimming trailing entries or appending missing
     * ones, so the entries that remain keep their positions. Example: from 31 days (32 entries) to
     * February 2023 (29 entries) removes entries 31, 30 and 29; going back appends 29, 30 and 31.
     * With the month at its placeholder, getSelectedMonth gives -1, which the lenient
     * GregorianCalendar reads as December of the previous year, so 31 days.
     */
    private void updateDayAdapter(){
        ArrayList<String> daysList = getDaysOfMonth(getSelectedMonth(), getSelectedYear());
        ArrayAdapter<String> dayAdapter = (ArrayAdapter<String>) mSpinnerDay.getAdapter();

        int daysCount = dayAdapter.getCount();int daysListCount = daysList.size();
        boolean countDecreased = false;
        if (daysCount > daysListCount) {
            for (int i = daysCount - 1; i >= daysListCount; i--) {
                countDecreased = true;
                // remove takes the item itself, which matches only the entry at i because every
                // day label is distinct.
                dayAdapter.remove(dayAdapter.getItem(i));
            }
        } else {
            for(int i = daysCount; i <= daysListCount-1; i++){
                dayAdapter.insert(daysList.get(i), dayAdapter.getCount());
            }
        }
        dayAdapter.notifyDataSetChanged();
        // The listener is notified when entries were added or the count stayed the same; a shrink
        // skips the notification.
        if(!countDecreased && mItemClicked != null) mItemClicked.onItemClick(null);
    }

    /**
     * Replaces the year adapter with a new range that keeps the placeholder and the hidden first
     * drop-down row; the yearAdapter field is replaced too, so later setDate calls look years up
     * in the new range.
     */
    public void updateYearAdapter(int minYear, int maxYear){
        mSpinnerYear.setAdapter(null);
        ArrayList<String> yearList = getYears(minYear, maxYear);
        yearAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, yearList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v ;
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    v = tv;
                } else {
                    // Pass convertView as null to prevent reuse of special case views
                    v = super.getDropDownView(position, null, parent);
                }
                // Hide the drop-down's scroll bar; scrolling still works
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };

        yearAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mSpinnerYear.setAdapter(yearAdapter);

    }

    /**
     * monthPosition is zero-based as in Calendar, e.g. (1, 2024) is February 2024 with 29 days,
     * giving the placeholder plus "01" to "29", 30 entries.
     */
    private ArrayList<String> getDaysOfMonth(int monthPosition,int year){
        Calendar mycal = new GregorianCalendar(year, monthPosition, 1);
        // Get the number of days in that month
        int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

        ArrayList<String> daysList = new ArrayList<String>();
        daysList.add(DAY_TEXT);
        for (int i=1; i <= daysInMonth; i++){
            daysList.add(String.format("%02d", i));
        }
        return daysList;
    }

    /**
     * Newest first after the placeholder, e.g. (2000, 2002) gives Año, 2002, 2001, 2000; returns
     * null when maxYear is below minYear.
     */
    private ArrayList<String> getYears(int minYear, int maxYear){
        if (maxYear < minYear) return null;
        ArrayList<String> yearList = new ArrayList<String>();
        yearList.add(YEAR_TEXT);
        for (int i=maxYear; i >= minYear; i--) {
            yearList.add(String.valueOf(i));
        }
        return yearList;
    }

    /**
     * Each selection is posted rather than applied at once. Positions include the placeholder
     * offset: day 15 selects position 15, Calendar month 2 (March) selects position 3, and the
     * year position comes from a search of the current year list.
     */
    private void updateDatePicker(Calendar birthDate, final boolean needUpdateAdapter){
        final int day = birthDate.get(Calendar.DAY_OF_MONTH);
        final int month = birthDate.get(Calendar.MONTH);
        final int year = birthDate.get(Calendar.YEAR);

        mSpinnerDay.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerDay.setSelection(day);
            }
        });

        mSpinnerMonth.post(new Runnable() {
            @Override
            public void run() {
                mSpinnerMonth.setSelection(month + 1);
            }
        });

        mSpinnerYear.post(new Runnable() {
            @Override
            public void run() {
                // The year is set first, so the day list is resized to the target month and year.
                // The flags are cleared, so only a picked month or year resizes it again.
                mSpinnerYear.setSelection(yearAdapterGetPosition(year));
                if(needUpdateAdapter) {
                    updateDayAdapter();
                    mUserIsInteractingOnSpinnerMonth = false;
                    mUserIsInteractingOnSpinnerYear = false;
                }
            }
        });
    }

    /**
     * Linear search from position 1, skipping the placeholder, which would not parse as a number.
     * Example: in Año, 2024, 2023, … the year 2023 gives 2; a year missing from the list gives -1.
     */
    private int yearAdapterGetPosition(int year){
        int position = -1;
        int count = yearAdapter.getCount();
        int value;
        for (int i=1;  i<count; i++){
            value = Integer.valueOf(String.valueOf(yearAdapter.getItem(i)));
            if(value == year){
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Always asks for the update, so the day list is resized for the new month and year and both
     * flags are cleared.
     */
    public void setDate(Calendar birthDate){
        updateDatePicker(birthDate, true);
    }

    /**
     * Starts from the current moment, so the time of day is kept, then sets day, month and year
     * from the spinners; placeholders give day 1, month -1 and MAX_YEAR, and month -1 is read
     * leniently as December of the year before.
     */
    public Calendar getDate() {
        Calendar birthDate = Calendar.getInstance();
        birthDate.set(Calendar.DAY_OF_MONTH, getSelectedDay());
        birthDate.set(Calendar.MONTH, getSelectedMonth());
        birthDate.set(Calendar.YEAR, getSelectedYear());
        return birthDate;
    }

    public int getSelectedDay(){
        String daySelected = String.valueOf(mSpinnerDay.getSelectedItem());
        // The placeholder maps to day 1; every other entry is a two-digit label parsed back to an
        // int.
        return daySelected.equals(DAY_TEXT)? 1 : Integer.parseInt(daySelected);
    }

    public int getSelectedMonth(){
        // Zero-based like Calendar.MONTH because of the placeholder offset: position 3 gives 2
        // (March), and the placeholder gives -1.
        return mSpinnerMonth.getSelectedItemPosition() - 1;
    }

    public int getSelectedYear(){
        String yearSelected = String.valueOf(mSpinnerYear.getSelectedItem());
        return yearSelected.equals(YEAR_TEXT)? MAX_YEAR : Integer.parseInt(yearSelected);
    }

    /**
     * True only when no spinner shows its placeholder; the month check compares the selected month
     * label with MONTH_TEXT.
     */
    public boolean isNotNullOrEmpty(){
        String stringitemDay = String.valueOf(mSpinnerDay.getSelectedItem());
        String stringitemMonth = String.valueOf(mSpinnerMonth.getSelectedItem());
        String stringitemYear = String.valueOf(mSpinnerYear.getSelectedItem());
        if(stringitemDay.equals(DAY_TEXT) || stringitemMonth.equals(MONTH_TEXT) || stringitemYear.equals(YEAR_TEXT)){
            return false;
        }
        return true;
    }

    /**
     * The birth date is built after the current date and keeps the time of day, so choosing today
     * gives the same or a later instant and returns false; only strictly earlier dates count.
     */
    public boolean isLowerThanCurrentDate(){
        if(!isNotNullOrEmpty() ) return false;
        Calendar currentDate = Calendar.getInstance();
        Calendar birthDate = getDate();

        if(birthDate.getTimeInMillis() < currentDate.getTimeInMillis()) return true;

        return false;
    }

    /**
     * Logs the computed age under the tag AGE before comparing it with 18.
     */
    public boolean isAdult(){
        if(!isNotNullOrEmpty()) return false;
        Logger.d("AGE",String.valueOf(getAge()));
        if(getAge() >= 18) return true;

        return false;
    }

    /**
     * Returns 0 unless the date is filled and in the past. Starts from the year difference and
     * subtracts one unless the birth day-of-year is at most three days after today's and the birth
     * month is not later; within the same month it subtracts one when the birth day is later.
     * Example: today 10 June 2024 and birth 12 June 2000 gives 24, then 23; birth 1 March 2000
     * stays 24.
     */
    public int getAge(){
        int age = 0;
        if(isNotNullOrEmpty() && isLowerThanCurrentDate()) {
            Calendar currentDate = Calendar.getInstance();//Today Date
            Calendar birthDate = getDate();
            age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
            int currentDay = currentDate.get(Calendar.DAY_OF_YEAR);
            int birthDay = birthDate.get(Calendar.DAY_OF_YEAR);
            int differenceDays = birthDay - currentDay;
            if (!(differenceDays <= 3 && birthDate.get(Calendar.MONTH) <= currentDate.get(Calendar.MONTH))) {
                age--;
            } else if (birthDate.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) && birthDate.get(Calendar.DAY_OF_MONTH) > currentDate.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
        }
        return age;
    }

    public void cleanRequiredEdit(){
        mSpinnerDay.setBackgroundResource(R.drawable.spinner_background);
        mSpinnerMonth.setBackgroundResource(R.drawable.spinner_background);
        mSpinnerYear.setBackgroundResource(R.drawable.spinner_background);
    }

    /**
     * Marks all three spinners with the required background; cleanRequiredEdit puts back the
     * normal one.
     */
    public void showRequiredEdit(){
        mSpinnerDay.setBackgroundResource(R.drawable.spinner_required);
        mSpinnerMonth.setBackgroundResource(R.drawable.spinner_required);
        mSpinnerYear.setBackgroundResource(R.drawable.spinner_required);
    }
}
