/*
 * Static facade over one Settings instance that persists app state under fixed keys: the session,
 * menu list, live schedule, calendar events, pending notification, search query and a stack of
 * selected menu indices. init must run before any other method, because getSettings returns the
 * static field, which stays null until then. Objects are saved as JSON through setSettingToJson
 * and read back through getSettingFromJson with a null default. List-like values are changed by
 * reading the whole stored object, changing it and writing it back.
 */
package com.dramebex.tv.ui.configuration;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dramebex.tv.domain.LocalCalendarEvent;
import com.dramebex.tv.domain.LocalCalendarEventList;
import com.dramebex.tv.domain.MenuList;
import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.drawer.WrapperSelectedMenu;
import com.dramebex.tv.domain.entities.users.Session;

import java.util.Iterator;

public class ApplicationManager {

    //---------------------------------------------------------
    //    Properties
    //---------------------------------------------------------
    private static String TAG = "ApplicationManager";

    /**
     * Keys under which each value is stored; renaming one leaves data saved under the old key
     * unreachable.
     */
    public static final String APP_FIRST_TIME_RUN = "app_first_time_run";
    public static final String APP_CURRENT_SESSION = "app_current_session";
    public static final String APP_MENU_LIST = "app_menu_list";
    public static final String APP_LIVE_STREAMING = "app_live_streaming";
    public static final String APP_LOCAL_CALENDAR_EVENT_LIST = "app_local_calendar_event_list";
    public static final String APP_NOTIFICATION_ITEM_LIST = "app_notification_item_list";
    public static final String APP_PENDING_NOTIFICATION = "app_pending_notification";
    public static final String APP_SEARCH_QUERY = "app_search_query";
    public static final String APP_INDEX_MENU = "app_index_menu";

    public static final String DATA_CONFIGURATION_KEY = "data_configuration_key";

    /**
     * Replaced on each init call.
     */
    private static Settings sSettings;

    //---------------------------------------------------------
    //    Methods
    //---------------------------------------------------------

    public static Settings init(@NonNull Context context){
        sSettings = new Settings();
        return sSettings.setContext(context);
    }

    public static Settings getSettings(){
        return sSettings;
    }

    /**
     * The first call finds no marker, writes one and returns true. Later calls find it and return
     * false. Only the marker's presence matters, not its stored value.
     */
    public static boolean isAppFirstTimeLaunched(){
        boolean exist = getSettings().settingExist(APP_FIRST_TIME_RUN);
        if(!exist){
            getSettings().setSetting(APP_FIRST_TIME_RUN,APP_FIRST_TIME_RUN,false);
        }
        return !exist;
    }

    //USER

    public static Session getCurrentSession(){
        // Returns null when no session has been saved.
        return getSettings().getSettingFromJson(APP_CURRENT_SESSION,Session.class,null);
    }

    public static void setCurrentSession(Session currentSession){
        getSettings().setSettingToJson(APP_CURRENT_SESSION,currentSession, true);
    }

    /**
     * The session is marked unauthenticated and saved again rather than removed, so
     * getCurrentSession still returns it afterwards. This requires a stored session, and the
     * method always returns true.
     */
    public static boolean deleteCurrentSession(){
        Session session = getCurrentSession();
        session.mIsAuthenticated = false;
        setCurrentSession(session);
        return true;
    }

    //General Information
    public static MenuList getMenuList(){
        return getSettings().getSettingFromJson(APP_MENU_LIST,MenuList.class,null);
    }

    public static void setMenuList(MenuList menuList){
        getSettings().setSettingToJson(APP_MENU_LIST,menuList, true);
    }


    //Schedule Live Streaming.
    public static Schedule getLiveStreamingSchedule(){
        return getSettings().getSettingFromJson(APP_LIVE_STREAMING,Schedule.class,null);
    }

    public static void setLiveStreamingSchedule(Schedule schedule){
        getSettings().setSettingToJson(APP_LIVE_STREAMING,schedule, true);
    }


    //Local calendar events

    public static LocalCalendarEvent getLocalCalendarEvent(String itemId){
        // Linear scan that returns the first event whose mItemId equals itemId, or null when the
        // list is missing, empty or has no match.
        LocalCalendarEventList localCalendarEventList = getLocalCalendarEventList();
        if(localCalendarEventList != null && !localCalendarEventList.isNullOrEmpty()){
            Iterator<LocalCalendarEvent> iterator = localCalendarEventList.getLocalCalendarEventList().iterator();
            while(iterator.hasNext()){
                LocalCalendarEvent event = iterator.next();
                if(event.mItemId.equals(itemId)){
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * Appends without checking for duplicates. Adding the same item twice stores two events, and
     * getLocalCalendarEvent then returns the earlier one.
     */
    public static void addLocalCalendarEvent(LocalCalendarEvent localCalendarEvent){
        LocalCalendarEventList localCalendarEventList = getLocalCalendarEventList();
        if(localCalendarEventList == null){
            localCalendarEventList = new LocalCalendarEventList();
        }
        localCalendarEventList.getLocalCalendarEventList().add(localCalendarEvent);
        setLocalCalendarEventList(localCalendarEventList);
    }

    /**
     * Only the first matching event is removed. The method saves and returns right after the
     * removal, because continuing the for-each over the list it just changed would fail.
     */
    public static void removeLocalCalendarEvent(String itemId){
        LocalCalendarEventList localCalendarEventList = getLocalCalendarEventList();
        if(localCalendarEventList != null && !localCalendarEventList.isNullOrEmpty()){
            for(LocalCalendarEvent event: localCalendarEventList.getLocalCalendarEventList()){
                if(event.mItemId.equals(itemId)){
                    localCalendarEventList.getLocalCalendarEventList().remove(event);
                    setLocalCalendarEventList(localCalendarEventList);
                    return;
                }
            }
        }
    }

    public static  LocalCalendarEventList getLocalCalendarEventList(){
        return getSettings().getSettingFromJson(APP_LOCAL_CALENDAR_EVENT_LIST,LocalCalendarEventList.class,null);
    }

    public static void  setLocalCalendarEventList(LocalCalendarEventList localCalendarEventList){
        getSettings().setSettingToJson(APP_LOCAL_CALENDAR_EVENT_LIST,localCalendarEventList, true);
    }


    //LOCAL NOTIFICATION

    public static void setPendingNotification(String pendingNotificationJson) {
        // Stored as a raw string, not wrapped as JSON. getPendingNotification reads it back with
        // "" as the default, so callers get an empty string when nothing is pending.
        getSettings().setSetting(APP_PENDING_NOTIFICATION, pendingNotificationJson, true);
    }

    public static final String getPendingNotification() {
        return getSettings().getSetting(APP_PENDING_NOTIFICATION, "");
    }

    public static void removePendingNotification() {
        getSettings().deleteSetting(APP_PENDING_NOTIFICATION);
    }

    //SEARCH

    public static String getStringQuery() {
        // The query is stored as a JSON string. Null is returned when no query is saved.
        return getSettings().getSettingFromJson(APP_SEARCH_QUERY, String.class, null);
    }

    public static void setStringQuery(String query) {
        getSettings().setSettingToJson(APP_SEARCH_QUERY, query, true);
    }

    public static boolean deleteStringQuery() {
        return getSettings().deleteSetting(APP_SEARCH_QUERY);
    }

    //SELECTED MENU INDEX

    public static boolean deleteSelectedMenuIndex() {
        return getSettings().deleteSetting(APP_INDEX_MENU);
    }

    /**
     * A persisted stack of selected menu indices. The wrapper is created when none is stored, the
     * index is added, and the whole wrapper is saved.
     */
    public static void pushSelectedMenuIndex(int index) {
        WrapperSelectedMenu wrapperSelectedMenu = getWrapperSelectedMenu();
        if (wrapperSelectedMenu == null) {
            wrapperSelectedMenu = new WrapperSelectedMenu();
        }
        wrapperSelectedMenu.addIndex(index);
        getSettings().setSettingToJson(APP_INDEX_MENU, wrapperSelectedMenu, true);
    }

    /**
     * Returns -1 when no wrapper is stored. Otherwise it returns what getLastIndex yields and
     * saves the wrapper again, so any change getLastIndex made to it persists.
     */
    public static int popSelectedMenuIndex() {
        WrapperSelectedMenu wrapperSelectedMenu = getWrapperSelectedMenu();
        int index = -1;
        if (wrapperSelectedMenu != null) {
            index = wrapperSelectedMenu.getLastIndex();
            getSettings().setSettingToJson(APP_INDEX_MENU, wrapperSelectedMenu, true);
        }
        return index;

    }

    public static WrapperSelectedMenu getWrapperSelectedMenu() {
        return getSettings().getSettingFromJson(APP_INDEX_MENU, WrapperSelectedMenu.class, null);
    }

}
