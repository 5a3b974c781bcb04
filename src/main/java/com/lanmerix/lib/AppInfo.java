/*
 * Holds one installed app's name, package and version. IsSafe checks the name and package id
 * against a fixed list of substrings. The check is case-sensitive and uses contains, so a partial
 * match also counts. An entry with the default empty strings matches nothing and is reported as
 * safe.
 */
package com.lanmerix.lib;

public class AppInfo {
    public String appName="";
    public String packageName="";
    public String versionName="";
    public int versionCode=0;

    /**
     * Never set back to true, so once IsSafe has found a match, every later call on this instance
     * returns false, even after the fields change.
     */
    private boolean isSafe=true;

    /**
     * Runs every check without stopping early. The result is false if any one name or package
     * substring matches.
     */
    public boolean IsSafe(){
        if(appName.contains("八门神器"))
            isSafe = false;
        if(packageName.contains("com.mc.sq"))
            isSafe = false;
        if(appName.contains("烧饼启动器"))
            isSafe = false;
        if(appName.contains("烧饼修改器"))
            isSafe = false;
        if(packageName.contains("com.sb.secret"))
            isSafe = false;

        if(appName.contains("gamekiller"))
            isSafe = false;
        if(packageName.contains("gamecheater"))
            isSafe = false;
        if(packageName.contains("gamehack"))
            isSafe = false;

        if(appName.contains("手机游侠"))
            isSafe = false;
        if(packageName.contains("com.saitsoft.gamecheater"))
            isSafe = false;

        if(appName.contains("泡椒游侠"))
            isSafe = false;

        if(appName.contains("葫芦侠"))
            isSafe = false;
        if(packageName.contains("com.huluxia.gametools"))
            isSafe = false;

        if(appName.contains("泡椒修改器"))
            isSafe = false;
        if(packageName.contains("com.paojiao.youxia"))
            isSafe = false;

        if(appName.contains("虫虫助手"))
            isSafe = false;

        return isSafe;
    }

    public void print(){
    }

}
