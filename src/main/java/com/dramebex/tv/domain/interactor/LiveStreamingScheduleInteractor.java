/*
 * Fetches a day's live stream schedule through ILiveService and reduces it to one Schedule.
 * getData formats the Date param into a day filter and wraps the caller's callback. On success the
 * wrapper scans the list in order and marks the first slot holding the current time ACTIVE, or
 * else the first slot still ahead NEXT. Errors are forwarded unchanged.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.service.ILiveService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LiveStreamingScheduleInteractor implements ICustomInteractor {

    /**
     * Set to "now" again on every answer, so a reused instance compares against the current time.
     */
    private Calendar calendar = Calendar.getInstance();
    private int mOperationtype;
    private Object[] mParams;

    @Override
    public void getData(@NonNull final ILoaderCallback callback) {
        ILiveService service = RetrofitFactoryService.createRetrofitService(ILiveService.class);

        String apiKey = "";
        Date date = null;

        // Index 0 is the API key and index 1 the day as a Date; any other count leaves the
        // defaults.
        if (mParams != null && mParams.length == 2) {
            apiKey = String.valueOf(mParams[0]);
            date = (Date) mParams[1];
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateForFilter = format.format(date);

        RetrofitFactoryService.getEntityResponseCallback(new ILoaderCallback<ArrayList<Schedule>>() {
            @Override
            public void onSuccess(ArrayList<Schedule> data) {
                //Valida si la fecha actual se encuentra dentro del horario para devolver el programa
                calendar = Calendar.getInstance();
                // Schedule bounds are Unix seconds, so the clock is cut to seconds before
                // comparing; the Dates below multiply back to milliseconds for the log only.
                long currentTimeInSeconds = calendar.getTimeInMillis() / 1000;
                Schedule schedule = null;

                for (Schedule s : data) {
                    Date startDate = new Date(s.mStart * 1000L);
                    Date endDate = new Date(s.mEnd * 1000L);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
                    String dateStringForLog = String.format("current: %s, start: %s, end: %s", sdf.format(calendar.getTime()), sdf.format(startDate), sdf.format(endDate));
                    Log.v("LSScheduleInteractor", dateStringForLog);
                    Log.v("LSScheduleInteractor", "\n------------------------------------------");


                    // Both bounds are inclusive. With now 1000 and slots [100,500] then
                    // [900,1200], the first is skipped and the second becomes ACTIVE.
                    if (currentTimeInSeconds >= s.mStart && currentTimeInSeconds <= s.mEnd) {
                        s.mType = Schedule.Type.ACTIVE;
                        schedule = s;
                        break;
                    } else {
                        // Reached only when now is outside the slot, so a slot ending later must
                        // start after now. With slots [100,500] then [1100,1300] and now 1000, the
                        // second is NEXT.
                        if (s.mEnd >= currentTimeInSeconds) {
                            s.mType = Schedule.Type.NEXT;
                            schedule = s;
                            break;
                        }
                    }
                }

                // Null when every slot has ended or the list is empty; the chosen Schedule's mType
                // was set in place.
                callback.onSuccess(schedule);
            }

            @Override
            public void onError(Throwable exception) {
                callback.onError(exception);
            }
        }, null, service.getLiveStreamingSchedule(apiKey, dateForFilter));
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void setOperationType(int operationType) {
        mOperationtype = operationType;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }
}
