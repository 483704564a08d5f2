/*
 * A mutable tree of ad settings: a top-level object with two strings and two lists, whose list
 * elements are static nested classes, and one of those holds two small two-string objects. Every
 * field is public and also has a plain getter and setter, so callers can read or write either way.
 * Nothing checks, defaults or copies values, and a setter stores the exact reference it is given.
 * The toString methods chain downward: the outer one prints each list, each list prints its
 * elements through their own toString, and a list entry prints its two nested objects, so one call
 * dumps the whole tree.
 */
package com.zalnotor.adlibrary.model.bean;

import java.util.List;

public class AdTotalBean
{

    /**
     * All four fields start as null until set, and no method here replaces a null list with an
     * empty one, so readers of ThirdAd or JuziAdList must handle null.
     */
    public String hideVersion;
    public String hideChannel;
    public List<ThirdAdBean> ThirdAd;
    public List<JuziAdListBean> JuziAdList;

    public String getHideVersion()
    {
        return hideVersion;
    }

    public void setHideVersion(String hideVersion)
    {
        this.hideVersion = hideVersion;
    }

    public String getHideChannel()
    {
        return hideChannel;
    }

    public void setHideChannel(String hideChannel)
    {
        this.hideChannel = hideChannel;
    }

    public List<ThirdAdBean> getThirdAd()
    {
        return ThirdAd;
    }

    public void setThirdAd(List<ThirdAdBean> thirdAd)
    {
        // There is no this qualifier here because the field ThirdAd and the parameter thirdAd
        // differ only in case. If either were renamed to match the other, the parameter would
        // shadow the field and this line would assign the parameter to itself.
        ThirdAd = thirdAd;
    }

    public List<JuziAdListBean> getJuziAdList()
    {
        return JuziAdList;
    }

    public void setJuziAdList(List<JuziAdListBean> juziAdList)
    {
        // The same case difference between JuziAdList and juziAdList is what lets this unqualified
        // assignment reach the field.
        JuziAdList = juziAdList;
    }

    @Override
    public String toString()
    {
        // Strings are wrapped in single quotes and lists are not. A null field prints as the word
        // null, and a non-null list prints its elements with their own toString.
        return "AdTotalBean{" +
                "hideVersion='" + hideVersion + '\'' +
                ", hideChannel='" + hideChannel + '\'' +
                ", ThirdAd=" + ThirdAd +
                ", JuziAdList=" + JuziAdList +
                '}';
    }

    /**
     * One element of ThirdAd. Its two int fields read 0 when never set, and its two strings read
     * null.
     */
    public static class ThirdAdBean
    {
        public int adStatus;
        public int startCount;
        public String type;
        public String platform;

        public int getAdStatus()
        {
            return adStatus;
        }

        public void setAdStatus(int adStatus)
        {
            this.adStatus = adStatus;
        }

        public int getStartCount()
        {
            return startCount;
        }

        public void setStartCount(int startCount)
        {
            this.startCount = startCount;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getPlatform()
        {
            return platform;
        }

        public void setPlatform(String platform)
        {
            this.platform = platform;
        }

        @Override
        public String toString()
        {
            // The ints print unquoted, so a never-set entry shows adStatus=0, startCount=0,
            // type='null', platform='null'.
            return "ThirdAdBean{" +
                    "adStatus=" + adStatus +
                    ", startCount=" + startCount +
                    ", type='" + type + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }

    /**
     * One element of JuziAdList. The int visible reads 0 until set, and every String field and
     * both nested objects stay null until assigned.
     */
    public static class JuziAdListBean
    {
        public String openType;
        public String kouling;
        public String url;
        public String title;
        public String desc;
        public String imageUrl;
        public String appPkg;
        public String appStorePkg;
        public int visible;
        public String adType;
        /**
         * The accessors below keep these underscored names exactly, as in getStop_time and
         * setWorld_title. Renaming a field means changing its getter and setter as well.
         */
        public String stop_time;
        public WorldTitleBean world_title;
        public WorldDescBean world_desc;


        public String getOpenType()
        {
            return openType;
        }

        public void setOpenType(String openType)
        {
            this.openType = openType;
        }

        public String getKouling()
        {
            return kouling;
        }

        public void setKouling(String kouling)
        {
            this.kouling = kouling;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getDesc()
        {
            return desc;
        }

        public void setDesc(String desc)
        {
            this.desc = desc;
        }

        public String getImageUrl()
        {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl)
        {
            this.imageUrl = imageUrl;
        }

        public String getAppPkg()
        {
            return appPkg;
        }

        public void setAppPkg(String appPkg)
        {
            this.appPkg = appPkg;
        }

        public String getAppStorePkg()
        {
            return appStorePkg;
        }

        public void setAppStorePkg(String appStorePkg)
        {
            this.appStorePkg = appStorePkg;
        }

        public int getVisible()
        {
            return visible;
        }

        public void setVisible(int visible)
        {
            this.visible = visible;
        }

        public String getAdType()
        {
            return adType;
        }

        public void setAdType(String adType)
        {
            this.adType = adType;
        }

        public String getStop_time()
        {
            return stop_time;
        }

        public void setStop_time(String stop_time)
        {
            this.stop_time = stop_time;
        }

        public WorldTitleBean getWorld_title()
        {
            return world_title;
        }

        public void setWorld_title(WorldTitleBean world_title)
        {
            this.world_title = world_title;
        }

        public WorldDescBean getWorld_desc()
        {
            return world_desc;
        }

        public void setWorld_desc(WorldDescBean world_desc)
        {
            this.world_desc = world_desc;
        }

        @Override
        public String toString()
        {
            // world_title and world_desc print through their own toString when set, or as null
            // otherwise. Every String value is quoted, and visible is not.
            return "JuziAdListBean{" +
                    "openType='" + openType + '\'' +
                    ", kouling='" + kouling + '\'' +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", appPkg='" + appPkg + '\'' +
                    ", appStorePkg='" + appStorePkg + '\'' +
                    ", visible=" + visible +
                    ", adType='" + adType + '\'' +
                    ", stop_time='" + stop_time + '\'' +
                    ", world_title=" + world_title +
                    ", world_desc=" + world_desc +
                    '}';
        }

        /**
         * A two-string holder referenced by world_title. WorldDescBean below has the same fields
         * and methods but is a separate type, so an instance of one cannot be assigned to the
         * other's field.
         */
        public static class WorldTitleBean
        {
            public String en;
            public String tw;

            public String getEn()
            {
                return en;
            }

            public void setEn(String en)
            {
                this.en = en;
            }

            public String getTw()
            {
                return tw;
            }

            public void setTw(String tw)
            {
                this.tw = tw;
            }

            @Override
            public String toString()
            {
                // Both values print in single quotes, and an unset one shows as 'null'.
                return "WorldTitleBean{" +
                        "en='" + en + '\'' +
                        ", tw='" + tw + '\'' +
                        '}';
            }
        }

        public static class WorldDescBean
        {
            public String en;
            public String tw;

            public String getEn()
            {
                return en;
            }

            public void setEn(String en)
            {
                this.en = en;
            }

            public String getTw()
            {
                return tw;
            }

            public void setTw(String tw)
            {
                this.tw = tw;
            }

            @Override
            public String toString()
            {
                return "WorldDescBean{" +
                        "en='" + en + '\'' +
                        ", tw='" + tw + '\'' +
                        '}';
            }
        }
    }

}
