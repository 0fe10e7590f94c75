/*
 * Plain holder for one row that pairs a home entry with a guest entry, each made of a number, a
 * name field, a member field and a state, all stored as strings. Every field starts as an empty
 * string, so getters return "" rather than null until a setter stores something else. Setters
 * store whatever they are given, null included.
 */
package com.zalnera.atv.main.livecenter.dataanalysis.battle;

public class BeanchBean {

    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String homeNum = "";
    String homeMemberNam = "";
    String homeMember = "";
    String homeMemberState = "";
    String guestNum = "";
    String guestMemberNam = "";
    String guestMember = "";
    String guestMemberState = "";


    public String getHomeNum() {
        return homeNum;
    }

    public void setHomeNum(String homeNum) {
        this.homeNum = homeNum;
    }

    public String getHomeMemberNam() {
        return homeMemberNam;
    }

    public void setHomeMemberNam(String homeMemberNam) {
        this.homeMemberNam = homeMemberNam;
    }

    public String getHomeMember() {
        return homeMember;
    }

    public void setHomeMember(String homeMember) {
        this.homeMember = homeMember;
    }

    public String getHomeMemberState() {
        return homeMemberState;
    }

    public void setHomeMemberState(String homeMemberState) {
        this.homeMemberState = homeMemberState;
    }

    public String getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public String getGuestMemberNam() {
        return guestMemberNam;
    }

    public void setGuestMemberNam(String guestMemberNam) {
        this.guestMemberNam = guestMemberNam;
    }

    public String getGuestMember() {
        return guestMember;
    }

    public void setGuestMember(String guestMember) {
        this.guestMember = guestMember;
    }

    public String getGuestMemberState() {
        return guestMemberState;
    }

    public void setGuestMemberState(String guestMemberState) {
        this.guestMemberState = guestMemberState;
    }
}
