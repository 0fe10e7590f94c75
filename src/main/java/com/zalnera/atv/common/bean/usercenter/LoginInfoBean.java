/*
 * Models a login response as a tree of plain objects. LoginInfoBean carries an error code, a
 * message, a ResultBean and a PollinfoBean, and ResultBean in turn holds tokens, VIP data, account
 * data, profile data and a list of bound entries. No class here has logic: each accessor reads or
 * writes one field and nothing is validated. Unset object, string and list fields are null, while
 * int fields are 0. Only ValidatesBean implements Serializable, and no constructor is declared, so
 * every bean starts empty and is filled by setters.
 */
package com.zalnera.atv.common.bean.usercenter;

import java.io.Serializable;
import java.util.List;

/**
 * Has no toString, equals or hashCode overrides, so two beans with equal fields are not equal
 * under equals.
 */
public class LoginInfoBean {

    /**
     * Negative, so it never matches the 0 that errorCode holds before setErrorCode is called.
     */
    public static final int ERROR_4K_LOGIN_FAILED = -1000;

    /**
     * Null until setResult. Callers walking result.getVipinfo() and deeper need a null check at
     * each level, since no getter creates missing parts.
     */
    private ResultBean result;
    private PollinfoBean pollinfo;
    /**
     * Plain int with no success test in this class, so callers decide what each value means,
     * ERROR_4K_LOGIN_FAILED included.
     */
    private int errorCode;
    private String message;

    /**
     * Returns the stored ResultBean itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Replaces the whole result tree at once; the old ResultBean is dropped, not merged.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public PollinfoBean getPollinfo() {
        return pollinfo;
    }

    public void setPollinfo(PollinfoBean pollinfo) {
        this.pollinfo = pollinfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Accepts any int, including ERROR_4K_LOGIN_FAILED.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Null until setMessage; unlike errorCode it has no non-null default.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created and used without a LoginInfoBean instance and
     * holds no reference to one.
     */
    public static class ResultBean {

        /**
         * token and refreshToken are kept as opaque strings; nothing here checks, refreshes or
         * expires them.
         */
        private String token;
        /**
         * Stored as a String even though the name reads like a flag, so callers compare text
         * rather than test a boolean.
         */
        private String isUpFlag;
        private VipinfoBean vipinfo;
        private String snid;
        private AccountinfoBean accountinfo;
        private String refreshToken;
        private UserprofileBean userprofile;
        private List<BlogboundBean> blogbound;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getIsUpFlag() {
            return isUpFlag;
        }

        public void setIsUpFlag(String isUpFlag) {
            this.isUpFlag = isUpFlag;
        }

        public VipinfoBean getVipinfo() {
            return vipinfo;
        }

        public void setVipinfo(VipinfoBean vipinfo) {
            this.vipinfo = vipinfo;
        }

        public String getSnid() {
            return snid;
        }

        public void setSnid(String snid) {
            this.snid = snid;
        }

        public AccountinfoBean getAccountinfo() {
            return accountinfo;
        }

        public void setAccountinfo(AccountinfoBean accountinfo) {
            this.accountinfo = accountinfo;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public UserprofileBean getUserprofile() {
            return userprofile;
        }

        public void setUserprofile(UserprofileBean userprofile) {
            this.userprofile = userprofile;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean. It is null until setBlogbound is called.
         */
        public List<BlogboundBean> getBlogbound() {
            return blogbound;
        }

        public void setBlogbound(List<BlogboundBean> blogbound) {
            this.blogbound = blogbound;
        }

        /**
         * Groups VIP data. Only viptype has a default, so it reads as "" while every other string
         * field here reads as null until it is set.
         */
        public static class VipinfoBean {

            private int grade;
            private int collectNum;
            private String viptype = "";
            /**
             * servertime and validdate are raw text; no parsing or format check happens here, so
             * any comparison of them is up to the caller.
             */
            private String servertime;
            /**
             * isyearvip, isvalid and the other int fields are raw numbers; unlike
             * SportVipBean.isValid, nothing here maps them to booleans.
             */
            private int isyearvip;
            private String validdate;
            private int isvalid;
            private int viewSaveNum;
            /**
             * Both lists are stored by reference, returned as given, and stay null, not empty,
             * when never set.
             */
            private List<ValidatesBean> validates;
            private List<PrivilegesBean> privileges;

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
            }

            public String getViptype() {
                return viptype;
            }

            public void setViptype(String viptype) {
                this.viptype = viptype;
            }

            public String getServertime() {
                return servertime;
            }

            public void setServertime(String servertime) {
                this.servertime = servertime;
            }

            public int getIsyearvip() {
                return isyearvip;
            }

            public void setIsyearvip(int isyearvip) {
                this.isyearvip = isyearvip;
            }

            public String getValiddate() {
                return validdate;
            }

            public void setValiddate(String validdate) {
                this.validdate = validdate;
            }

            public int getIsvalid() {
                return isvalid;
            }

            public void setIsvalid(int isvalid) {
                this.isvalid = isvalid;
            }

            public int getViewSaveNum() {
                return viewSaveNum;
            }

            public void setViewSaveNum(int viewSaveNum) {
                this.viewSaveNum = viewSaveNum;
            }

            public List<ValidatesBean> getValidates() {
                return validates;
            }

            /**
             * Keeps the caller's list, so later changes to that list show up here.
             */
            public void setValidates(List<ValidatesBean> validates) {
                this.validates = validates;
            }

            public List<PrivilegesBean> getPrivileges() {
                return privileges;
            }

            public void setPrivileges(List<PrivilegesBean> privileges) {
                this.privileges = privileges;
            }

            /**
             * The only Serializable class in this file. As a static nested class it holds no
             * reference to VipinfoBean, so it can be written out on its own. No serialVersionUID
             * is declared, so Java derives one from the class shape, and any field change breaks
             * reading older serialized copies.
             */
            public static class ValidatesBean implements Serializable {

                private int grade;
                /**
                 * The names vipType and isValid here are camelCase, while VipinfoBean uses viptype
                 * and isvalid; the accessors follow each class's own spelling.
                 */
                private String vipType;
                private String validate;
                private int isValid;

                public int getGrade() {
                    return grade;
                }

                public void setGrade(int grade) {
                    this.grade = grade;
                }

                public String getVipType() {
                    return vipType;
                }

                public void setVipType(String vipType) {
                    this.vipType = vipType;
                }

                public String getValidate() {
                    return validate;
                }

                public void setValidate(String validate) {
                    this.validate = validate;
                }

                public int getIsValid() {
                    return isValid;
                }

                public void setIsValid(int isValid) {
                    this.isValid = isValid;
                }
            }

            /**
             * Entry with its own isvalid and validdate, held as an int and a string with no
             * interpretation.
             */
            public static class PrivilegesBean {

                private int isvalid;
                private String validdate;
                private String ptype;

                public int getIsvalid() {
                    return isvalid;
                }

                public void setIsvalid(int isvalid) {
                    this.isvalid = isvalid;
                }

                public String getValiddate() {
                    return validdate;
                }

                public void setValiddate(String validdate) {
                    this.validdate = validdate;
                }

                public String getPtype() {
                    return ptype;
                }

                public void setPtype(String ptype) {
                    this.ptype = ptype;
                }
            }
        }

        /**
         * Account details kept exactly as set: identifier and contact strings plus int flags, with
         * no checks or conversion.
         */
        public static class AccountinfoBean {

            private String idcard;
            private String securitylevel;
            private String ppuid;
            private String phonenum;
            /**
             * isidcardbound, isphonebound and ismailbound are ints that are 0 until set; the class
             * gives no constants for their values.
             */
            private int isidcardbound;
            private int isphonebound;
            private String mail;
            private String ppid;
            /**
             * Raw int stored as given; no range is enforced.
             */
            private int passwordstrength;
            private int ismailbound;
            /**
             * Stored as text, not as a time type.
             */
            private String lastlogin;

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getSecuritylevel() {
                return securitylevel;
            }

            public void setSecuritylevel(String securitylevel) {
                this.securitylevel = securitylevel;
            }

            public String getPpuid() {
                return ppuid;
            }

            public void setPpuid(String ppuid) {
                this.ppuid = ppuid;
            }

            public String getPhonenum() {
                return phonenum;
            }

            public void setPhonenum(String phonenum) {
                this.phonenum = phonenum;
            }

            public int getIsidcardbound() {
                return isidcardbound;
            }

            public void setIsidcardbound(int isidcardbound) {
                this.isidcardbound = isidcardbound;
            }

            public int getIsphonebound() {
                return isphonebound;
            }

            public void setIsphonebound(int isphonebound) {
                this.isphonebound = isphonebound;
            }

            public String getMail() {
                return mail;
            }

            public void setMail(String mail) {
                this.mail = mail;
            }

            public String getPpid() {
                return ppid;
            }

            public void setPpid(String ppid) {
                this.ppid = ppid;
            }

            public int getPasswordstrength() {
                return passwordstrength;
            }

            public void setPasswordstrength(int passwordstrength) {
                this.passwordstrength = passwordstrength;
            }

            public int getIsmailbound() {
                return ismailbound;
            }

            public void setIsmailbound(int ismailbound) {
                this.ismailbound = ismailbound;
            }

            public String getLastlogin() {
                return lastlogin;
            }

            public void setLastlogin(String lastlogin) {
                this.lastlogin = lastlogin;
            }
        }

        /**
         * Profile data. birthday and createtime stay strings and are never parsed here, while
         * credit, experience and level are ints that default to 0.
         */
        public static class UserprofileBean {

            private String birthday;
            private String city;
            private int credit;
            /**
             * gender and status are raw ints with no named values in this class.
             */
            private int gender;
            private int experience;
            private String nickname;
            private int status;
            private String facepic;
            private String gradename;
            private String province;
            /**
             * username and nickname are separate fields; neither is derived from the other.
             */
            private String username;
            private String createtime;
            private int level;

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getCredit() {
                return credit;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getFacepic() {
                return facepic;
            }

            public void setFacepic(String facepic) {
                this.facepic = facepic;
            }

            public String getGradename() {
                return gradename;
            }

            public void setGradename(String gradename) {
                this.gradename = gradename;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }

        /**
         * Each entry pairs a boundapp string with verify, boundtypes and octoken strings; the
         * class does no lookup or validation of them.
         */
        public static class BlogboundBean {

            private String boundapp;
            private String verify;
            private String boundtypes;
            private String octoken;

            public String getBoundapp() {
                return boundapp;
            }

            public void setBoundapp(String boundapp) {
                this.boundapp = boundapp;
            }

            public String getVerify() {
                return verify;
            }

            public void setVerify(String verify) {
                this.verify = verify;
            }

            public String getBoundtypes() {
                return boundtypes;
            }

            public void setBoundtypes(String boundtypes) {
                this.boundtypes = boundtypes;
            }

            public String getOctoken() {
                return octoken;
            }

            public void setOctoken(String octoken) {
                this.octoken = octoken;
            }
        }
    }

    /**
     * Sibling of result in LoginInfoBean, so it is read through getPollinfo independently of
     * ResultBean. It may be null when result is not, or the reverse.
     */
    public static class PollinfoBean {

        private String sessionid;
        /**
         * Raw int; nothing here starts or times any polling, the value is only stored.
         */
        private int poll;

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public int getPoll() {
            return poll;
        }

        /**
         * Overwrites poll without checks; zero and negative values are stored as given.
         */
        public void setPoll(int poll) {
            this.poll = poll;
        }
    }
}
