/*
 * Extends the Bmob user type with a nickname, an avatar address, VIP state, feedback text and one
 * advertising flag per app store. Each value has a plain getter and setter with no checks.
 * Booleans default to false, ints to 0 and strings to null until set.
 */
package com.caltatro.dao;

import cn.bmob.v3.BmobUser;

public class User extends BmobUser {

    /**
     * Written through setForeverVip(), not setIsForeverVip(), and read through isForeverVip().
     */
    private boolean isForeverVip;//是否永久会员
    private int vipLevel;//会员等级
    /**
     * Only stored here; nothing in this class counts it down or changes vipLevel when it reaches
     * zero.
     */
    private int vipCountDown;//会员等级下降倒数

    /**
     * Contact and content are kept as two separate strings; setting one does not touch the other.
     */
    private String feedBackContaction;//意见反馈人的联系方式
    private String feedBackContent;//意见反馈的内容

    /**
     * The five flags are independent, none is derived from another, and their getters use a get
     * prefix rather than is.
     */
    private boolean advertiseForYyb;//是否要看应用宝广告
    private boolean advertiseForVivo;//是否要看vivo广告
    private boolean advertiseForOppo;//是否要看oppo广告
    private boolean advertiseForHuawei;//是否要看华为广告
    private boolean advertiseForXiaomi;//是否要看小米广告

    private String nickname;
    private String avatarUrl;

    public boolean getAdvertiseForHuawei() {
        return advertiseForHuawei;
    }

    public boolean getAdvertiseForOppo() {
        return advertiseForOppo;
    }

    public boolean getAdvertiseForVivo() {
        return advertiseForVivo;
    }

    public boolean getAdvertiseForXiaomi() {
        return advertiseForXiaomi;
    }

    public boolean getAdvertiseForYyb() {
        return advertiseForYyb;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFeedBackContaction() {
        return feedBackContaction;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public String getNickname() {
        return nickname;
    }

    public int getVipCountDown() {
        return vipCountDown;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isForeverVip() {
        return isForeverVip;
    }

    public void setAdvertiseForHuawei(boolean advertiseForHuawei) {
        this.advertiseForHuawei = advertiseForHuawei;
    }

    public void setAdvertiseForOppo(boolean advertiseForOppo) {
        this.advertiseForOppo = advertiseForOppo;
    }

    public void setAdvertiseForVivo(boolean advertiseForVivo) {
        this.advertiseForVivo = advertiseForVivo;
    }

    public void setAdvertiseForXiaomi(boolean advertiseForXiaomi) {
        this.advertiseForXiaomi = advertiseForXiaomi;
    }

    public void setAdvertiseForYyb(boolean advertiseForYyb) {
        this.advertiseForYyb = advertiseForYyb;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFeedBackContaction(String feedBackContaction) {
        this.feedBackContaction = feedBackContaction;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    public void setForeverVip(boolean foreverVip) {
        isForeverVip = foreverVip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setVipCountDown(int vipCountDown) {
        this.vipCountDown = vipCountDown;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
