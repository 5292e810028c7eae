/*
 * Holds a list of races, each a RaceBeen with two teams' names, icons, scores and details, plus a
 * start time, a race name and a numeric state. RaceBeen is Parcelable so it can travel in a
 * Bundle, as SecondFragment reads it. writeToParcel and the Parcel constructor must keep the same
 * field order, and each nullable Integer is framed by a presence byte. The icon getters turn
 * stored file names into full image URLs, and the state predicates map 0, 1 and 2 to not started,
 * playing and ended.
 */
package com.ralrevan.matchmanager.been;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ralrevan.matchmanager.net.Config;

import java.io.File;
import java.util.List;

public class RaceResponse extends BaseResponse{




    private List<RaceBeen> data;

    public List<RaceBeen> getData() {
        return data;
    }




    @Override
    public String toString() {
        return "RaceResponse{" +
                "data=" + data +
                '}';
    }

    public static class RaceBeen implements Parcelable{
        Integer id;
        String t1_name;
        String t2_name;
        String t1_icon;
        String t2_icon;
        String t1_score;
        String t2_score;
        String t1_detail;
        String t2_detail;
        String start_time;
        String r_name;
        /**
         * 0 means not started, 1 playing and 2 ended; null or any other value makes all three
         * state predicates false.
         */
        Integer state;

        public RaceBeen(){

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a leading 0 byte means the
         * Integer was null and no int follows.
         */
        protected RaceBeen(Parcel in) {
            if (in.readByte() == 0) {
                id = null;
            } else {
                id = in.readInt();
            }
            t1_name = in.readString();
            t2_name = in.readString();
            t1_icon = in.readString();
            t2_icon = in.readString();
            t1_score = in.readString();
            t2_score = in.readString();
            t1_detail = in.readString();
            t2_detail = in.readString();
            start_time = in.readString();
            r_name = in.readString();
            if (in.readByte() == 0) {
                state = null;
            } else {
                state = in.readInt();
            }
        }

        public static final Creator<RaceBeen> CREATOR = new Creator<RaceBeen>() {
            @Override
            public RaceBeen createFromParcel(Parcel in) {
                return new RaceBeen(in);
            }

            @Override
            public RaceBeen[] newArray(int size) {
                return new RaceBeen[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public String getT1_name() {
            return t1_name;
        }

        public String getT2_name() {
            return t2_name;
        }

        public String getT1_icon() {
          if (t1_icon != null){
            return "http://scores.example" + File.separatorChar + Config.URL_IMG_FILE + File.separatorChar + t1_icon;
          }else {
              return null;
          }
        }

        /**
         * Same URL building as getT1_icon, for the second team.
         */
        public String getT2_icon() {
            if (t2_icon != null){
                return "http://scores.example" + File.separatorChar + Config.URL_IMG_FILE + File.separatorChar + t2_icon;
            }else {
                return null;
            }
        }


        public String getT1_score() {
            return t1_score;
        }

        public String getT2_score() {
            return t2_score;
        }

        public String getT1_detail() {
            return t1_detail;
        }

        public String getT2_detail() {
            return t2_detail;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getR_name() {
            return r_name;
        }

        /**
         * The null check keeps a null state from being unboxed.
         */
        public boolean isEnd(){
            return state != null && state == 2;
        }

        public boolean isNotStarted(){
            return state != null && state == 0;
        }

        public boolean isPlaying(){
            return (state != null && state == 1);
        }

        @Override
        public String toString() {
            return "RaceBeen{" +
                    "id=" + id +
                    ", t1_name='" + t1_name + '\'' +
                    ", t2_name='" + t2_name + '\'' +
                    ", t1_icon='" + t1_icon + '\'' +
                    ", t2_icon='" + t2_icon + '\'' +
                    ", t1_score='" + t1_score + '\'' +
                    ", t2_score='" + t2_score + '\'' +
                    ", t1_detail='" + t1_detail + '\'' +
                    ", t2_detail='" + t2_detail + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", r_name='" + r_name + '\'' +
                    ", state=" + state +
                    '}';
        }

        /**
         * No file descriptors are written, so no special content flags are set.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each nullable Integer goes out as a 1 byte followed by the int, or as a lone 0 byte when
         * null. Strings are written directly, and the raw icon names are stored rather than the
         * built URLs, so the getters rebuild the URLs after unparceling.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(id);
            }
            dest.writeString(t1_name);
            dest.writeString(t2_name);
            dest.writeString(t1_icon);
            dest.writeString(t2_icon);
            dest.writeString(t1_score);
            dest.writeString(t2_score);
            dest.writeString(t1_detail);
            dest.writeString(t2_detail);
            dest.writeString(start_time);
            dest.writeString(r_name);
            if (state == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(state);
            }
        }
    }
}
