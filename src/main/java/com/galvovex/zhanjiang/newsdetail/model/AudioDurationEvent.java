/*
 * Carries audio playback state as a Serializable event and converts it to and from JSON with Gson.
 * The static helpers differ in how they fail. The single-object parser without a key returns null
 * on any exception. The keyed parsers first read a string member with org.json and return null or
 * an empty list on JSONException. The list parser without a key catches nothing.
 */
package com.galvovex.zhanjiang.newsdetail.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDurationEvent implements Serializable {

    /**
     * flag : 1
     * duration : 1
     * durationInt : 1
     * isCurPlaying : true
     * isKill : true
     */

    public int flag;
    public String duration;
    public int durationInt;
    public boolean isCurPlaying;
    public boolean isKill;
    public HashMap<String, String> curNewsDetailInfo;

    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str) {
        // The anonymous TypeToken subclass keeps the ArrayList<AudioDurationEvent> type argument,
        // which a plain class literal would lose to erasure.
        Type listType = new TypeToken<ArrayList<AudioDurationEvent>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static AudioDurationEvent objectFromData(String str) {

        try {

            return new Gson().fromJson(str, AudioDurationEvent.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objectToString(AudioDurationEvent event) {

        Gson gson = new Gson();

        String jsonStr = gson.toJson(event);
        return jsonStr;
    }

    public static AudioDurationEvent objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Only a JSONException, from a missing key or bad outer JSON, is caught; a Gson parse
            // error on the member propagates to the caller.
            return new Gson().fromJson(jsonObject.getString(key), AudioDurationEvent.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<AudioDurationEvent> arrayAudioDurationEventFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AudioDurationEvent>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

}
