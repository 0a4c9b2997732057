/*
 * Pairs one EventType constant with an optional Object payload. Both can be changed after
 * construction. The no-argument constructor leaves the type null until setEventType is called.
 */
package com.dalronex.light.base;

public class BaseEvent {

    /**
     * Flat list of every event kind. Because the payload is typed only as Object, the sender and
     * the receiver of each kind have to agree on the payload's class.
     */
    public enum EventType {
        REC_LONG_CLICK, LAMP_LONG_CLICK,
        SCENE_FOLDER_SWITCH, SCENE_FOLDER_LIGHT, SCENE_LIST_LIGHT,
        SCENES_ICON_CHECK, SCENES_COLOR_CHECK, SCENES_COLOR_REMOVE,
        PROJECT_LAMP_FRESH, SCENE_FRESH, PROJECT_ADD, PROJECT_INIT,
        PROJECT_REFRESH_STATE, PROJECT_REFRESH_LAMP, PROJECT_REFRESH_VOICE,
        PROJECT_REFRESH_IDENTIFY, PROJECT_REFRESH_ENERGY, UPDATE_IDENTIFY_BIND,
        SPEAKER_WAKE, SCENES_LAMP_CHECK, SCENE_SWITCH_UPDATE,
        MODE_COLOR_ADD, MODE_CUSTOM_ADD,
        MODE_CUSTOM_DELETE, MODE_CUSTOM_DELETE_SUCCESS,
        SCENE_RESET_LAMP, MODIFY_COLLECT_UPDATE,
        MODIFY_COLLECT_LIGHT, MODIFY_TEMP_SORT,
        MODIFY_COLLECT_SORT,
        MSG_APPLY_EFFECT_SAVE, MSG_SCENE_MODE_SAVE, MSG_SCENE_SWITCH2,
        MSG_APPLY_SCENE_SWITCH, MSG_APPLY_SCENE_MODE,
        MSG_SCENE_SAVE_MODE, MSG_SCENE_SET_MODE, MSG_VIEW_MODE,
        MSG_RESET_LAMP,
        Msg_SET_ODM_LIGHT, Msg_SET_LAMP_SYNC, Msg_SET_LAMP_TYPE,
        DELETE_IDENTIFY_USER,
        Msg_SET_PANEL, Msg_SET_LIKE, Msg_GET_ELECTRICITY, Msg_GET_ACCIDENT, Msg_DELETE_USER,
        Msg_OPERATE_IDENTIFY, Msg_DELETE_IDENTIFY,
        Msg_AWAKE_IDENTIFY, Msg_SET_WIFI, Msg_MOVE_IDENTIFY,
        PROJECT_BIND, PROJECT_COMPLETE, LONG_CLICK_SENSOR, UPDATE_NOTICE,
        IDENTIFY_PAIR_SUCCESS, IDENTIFY_PAIR_FAIL, Msg_SET_PIR,
        Msg_GET_GPS, Msg_SPEAKER_LCD, Msg_SPEAKER_INFO,
        Msg_SPEAKER_VOLUME, Msg_SPEAKER_WEATHER,
        Msg_SPEAKER_CHARGING, Msg_SPEAKER_SWITCH,
        Msg_SPEAKER_SET, Msg_SPEAKER_SCENE,
        Msg_DTL_BIND,
        Msg_DTL_SET, Msg_DTL_ENV,
        Msg_PWM_SET, Msg_ENERGY_SYNC, Msg_ENERGY_INFO, Msg_ENERGY_CONTROL,
        Msg_ENERGY_MODULE1, Msg_ENERGY_MODULE2, Msg_ENERGY_MODULE3, Msg_ENERGY_MODULE_AC,
        Msg_ENERGY_SCREEN, Msg_ENERGY_SETTING, Msg_ENERGY_BMS, Msg_ENERGY_BATTERY,
        Msg_ENERGY_BIND, Msg_EMERGENCY_SWITCH, Msg_ENERGY_CHARGE, SYNC_ENERGY_FREQUENCY,

        /**
         * Constants from here through SMART_MODIFY cover app version, area, group, scene,
         * collection and lamp updates.
         */
        UPDATE_APP_VERSION,
        UPDATE_AREA, DELETE_AREA,
        CHANGE_AREA, CREATE_GROUP,
        CHANGE_GROUP, DELETE_GROUP, DELETE_GROUP_GATEWAY,
        DELETE_GROUP_DEVICE,

        DELETE_REFRESH_SCENE, MODIFY_REFRESH_SCENE,
        MODIFY_DEVICE_ALPHA, MODIFY_DEVICE_PARAM,
        UPDATE_GROUP, UPDATE_GROUP_VERSION, UPDATE_GROUP_VERSION2,
        ADD_COLLECT, UPDATE_COLLECT_LAMP, UPDATE_SECTION_PARAM,
        UPDATE_LAMP_VERSION, ADD_GROUP_LAMP, DELETE_GROUP_LAMP, CONNECT_BLE,
        Msg_WAKE_UP, Msg_ADD_LISTENER, Msg_DELETE_LAMP, Msg_CLOSE_COLLECT, Msg_GetLamp_State, Msg_SWITCH_LAMP,
        Msg_SET_CDS, Msg_GET_Battery, Msg_GET_Fault, Msg_GET_INFO, Msg_SET_DIMMING,
        UPDATE_AREA_GROUP_INFO, UPDATE_GROUP_LAMP_INFO, UPDATE_MAP_LAMP,
        UPDATE_GROUP_GATEWAY_STATE, UPDATE_GROUP_CONNECT_STATE,
        UPDATE_LAMP_STATE, UPDATE_LAMP_POWER, UPDATE_LAMP_TYPE,
        SMART_MODIFY,
        //消息
        NOTIFICATION_GROUP, NOTIFICATION_LAMP, NOTIFICATION_MESSAGE,
        UPDATE_MESSAGE, MESSAGE_GET_COUNT, REFRESH_SCAN_DEVICE,
        UP_APP, REGISTER, SHARE_REMOVE, SHARE_SET, UPDATE_SHARE_ROLE
    }

    /**
     * Null when the no-argument constructor was used and setEventType has not been called since.
     */
    private EventType mEventType;

    /**
     * Set only through setObject and null until then, so a reader has to null-check it and cast it
     * to the class its event kind carries.
     */
    private Object mObject;

    public EventType getEventType() {
        return mEventType;
    }

    public void setEventType(EventType eventType) {
        mEventType = eventType;
    }

    /**
     * Leaves the payload null; attach one afterwards with setObject.
     */
    public BaseEvent(EventType eventType) {
        mEventType = eventType;
    }

    /**
     * Leaves both the type and the payload null.
     */
    public BaseEvent() {

    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object mObject) {
        this.mObject = mObject;
    }

}
