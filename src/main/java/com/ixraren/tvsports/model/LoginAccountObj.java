/*
 * Holds the login answer: a top-level errorCode and message, polling data, and a result tree with
 * tokens and with account, profile, VIP and bound-app details. As a BusinessError it reports
 * failure whenever errorCode is not zero, and it returns message as the error text and a constant
 * error id. Every level is a plain bean with getters and void setters, so nothing is checked or
 * derived, and nested objects and lists stay null until set. Callers reach data by walking down,
 * for example getResult().getVipinfo().getValidates(), and must check each step for null.
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.feedback.BusinessError;

import java.io.Serializable;
import java.util.List;

public class LoginAccountObj implements BusinessError {
    /**
     * A fixed code string for this action. getErrorId returns its own literal instead of reading
     * this constant, so changing one leaves the other as it is.
     */
    public static final String ACTION_ID = "0101";

    /**
     * Zero means success for isErrorCode. An int field left unset also reads 0, so a missing code
     * counts as success.
     */
    private int errorCode;
    /**
     * Both getMessage and getErrorMsg read this field, so the error text and the plain message are
     * always the same value.
     */
    private String message;
    private PollinfoBean pollinfo;
    private ResultBean result;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the same literal on every call, whether or not errorCode is set.
     */
    @Override
    public String getErrorId() {
        return "06030101";
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    public PollinfoBean getPollinfo() {
        return pollinfo;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Any non-zero value counts as an error, negative values included: errorCode 0 gives false,
     * and 1 or -1 gives true.
     */
    @Override
    public boolean isErrorCode() {
        return errorCode != 0;
    }

    /**
     * The setters here return void, unlike the fluent setters of LiveCenterCompetionIdPair, so
     * they can't be chained.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPollinfo(PollinfoBean pollinfo) {
        this.pollinfo = pollinfo;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Polling data from the answer: an int poll and a session id string. Neither is checked, and
     * neither gets a default beyond Java's zero and null.
     */
    public static class PollinfoBean {
        private int poll;
        private String sessionid;

        /**
         * Returns the raw int; no interval, unit or meaning is applied to it here.
         */
        public int getPoll() {
            return poll;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setPoll(int poll) {
            this.poll = poll;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
    }

    /**
     * Payload of the login: access and refresh tokens as strings, plus nested account, profile,
     * VIP and bound-app data. Each part is independent and may be null, and nothing here ties the
     * tokens to the other beans.
     */
    public static class ResultBean {
        private AccountinfoBean accountinfo;
        /**
         * Kept apart from token. This class never refreshes one from the other or swaps them; it
         * only stores both.
         */
        private String refreshToken;
        private String token;
        private UserprofileBean userprofile;
        private VipinfoBean vipinfo;
        /**
         * The list of bound apps as given. It may be null or empty, and the setter stores the
         * caller's list itself, not a copy.
         */
        private List<BlogboundBean> blogbound;

        public AccountinfoBean getAccountinfo() {
            return accountinfo;
        }

        public List<BlogboundBean> getBlogbound() {
            return blogbound;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        /**
         * Returned as stored; the bean never checks its format or expiry.
         */
        public String getToken() {
            return token;
        }

        public UserprofileBean getUserprofile() {
            return userprofile;
        }

        public VipinfoBean getVipinfo() {
            return vipinfo;
        }

        public void setAccountinfo(AccountinfoBean accountinfo) {
            this.accountinfo = accountinfo;
        }

        public void setBlogbound(List<BlogboundBean> blogbound) {
            this.blogbound = blogbound;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserprofile(UserprofileBean userprofile) {
            this.userprofile = userprofile;
        }

        public void setVipinfo(VipinfoBean vipinfo) {
            this.vipinfo = vipinfo;
        }

        /**
         * Account security details. The is...bound fields and passwordstrength are ints, not
         * booleans, and no range is enforced, so callers compare them with whatever numbers were
         * parsed.
         */
        public static class AccountinfoBean {
            private String idcard;
            private int isidcardbound;
            private int ismailbound;
            private int isphonebound;
            /**
             * Kept as raw text; nothing here parses it as a time.
             */
            private String lastlogin;
            private String mail;
            private int passwordstrength;
            private String phonenum;
            private String ppid;
            private String ppuid;
            /**
             * Held as a string, while passwordstrength is an int, so compare each with the type it
             * has.
             */
            private String securitylevel;

            public String getIdcard() {
                return idcard;
            }

            public int getIsidcardbound() {
                return isidcardbound;
            }

            public int getIsmailbound() {
                return ismailbound;
            }

            public int getIsphonebound() {
                return isphonebound;
            }

            public String getLastlogin() {
                return lastlogin;
            }

            public String getMail() {
                return mail;
            }

            public int getPasswordstrength() {
                return passwordstrength;
            }

            public String getPhonenum() {
                return phonenum;
            }

            public String getPpid() {
                return ppid;
            }

            public String getPpuid() {
                return ppuid;
            }

            public String getSecuritylevel() {
                return securitylevel;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public void setIsidcardbound(int isidcardbound) {
                this.isidcardbound = isidcardbound;
            }

            public void setIsmailbound(int ismailbound) {
                this.ismailbound = ismailbound;
            }

            public void setIsphonebound(int isphonebound) {
                this.isphonebound = isphonebound;
            }

            public void setLastlogin(String lastlogin) {
                this.lastlogin = lastlogin;
            }

            public void setMail(String mail) {
                this.mail = mail;
            }

            public void setPasswordstrength(int passwordstrength) {
                this.passwordstrength = passwordstrength;
            }

            public void setPhonenum(String phonenum) {
                this.phonenum = phonenum;
            }

            public void setPpid(String ppid) {
                this.ppid = ppid;
            }

            public void setPpuid(String ppuid) {
                this.ppuid = ppuid;
            }

            public void setSecuritylevel(String securitylevel) {
                this.securitylevel = securitylevel;
            }
        }

        /**
         * User profile. birthday and createtime are raw strings, while gender, level, status,
         * credit, experience and the point total are plain ints. None of them is parsed, mapped or
         * bounded here.
         */
        public static class UserprofileBean {
            private String birthday;
            private String city;
            private String createtime;
            private int credit;
            private int experience;
            /**
             * Stored as given; this bean doesn't build or check it.
             */
            private String facepic;
            private int gender;
            private String gradename;
            private int level;
            private String nickname;
            private String province;
            private int status;
            /**
             * Written in camel case, unlike the lowercase field names around it. A name-based JSON
             * binding would match each spelling to a different key, so keep the spelling as it is.
             */
            private int userTotalPoint;
            private String username;

            public String getBirthday() {
                return birthday;
            }

            public String getCity() {
                return city;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getCredit() {
                return credit;
            }

            public int getExperience() {
                return experience;
            }

            public String getFacepic() {
                return facepic;
            }

            public int getGender() {
                return gender;
            }

            public String getGradename() {
                return gradename;
            }

            public int getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }

            public String getProvince() {
                return province;
            }

            public int getStatus() {
                return status;
            }

            public int getUserTotalPoint() {
                return userTotalPoint;
            }

            public String getUsername() {
                return username;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public void setFacepic(String facepic) {
                this.facepic = facepic;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setGradename(String gradename) {
                this.gradename = gradename;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUserTotalPoint(int userTotalPoint) {
                this.userTotalPoint = userTotalPoint;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * VIP state. isvalid and isyearvip are int flags with no range check, and servertime and
         * validdate are raw strings. The lists of privileges and validity entries are stored by
         * reference and may be null.
         */
        public static class VipinfoBean {
            private int collectNum;
            private int grade;
            private int isvalid;
            private int isyearvip;
            /**
             * Nothing here compares servertime with validdate, so any expiry check must parse both
             * strings itself.
             */
            private String servertime;
            private String validdate;
            private int viewSaveNum;
            private String viptype;
            /**
             * Each entry carries its own isvalid and validdate, separate from the ones at this
             * level; this bean doesn't keep the two in step.
             */
            private List<PrivilegesBean> privileges;
            private List<ValidatesBean> validates;

            public int getCollectNum() {
                return collectNum;
            }

            public int getGrade() {
                return grade;
            }

            public int getIsvalid() {
                return isvalid;
            }

            public int getIsyearvip() {
                return isyearvip;
            }

            public List<PrivilegesBean> getPrivileges() {
                return privileges;
            }

            public String getServertime() {
                return servertime;
            }

            public List<ValidatesBean> getValidates() {
                return validates;
            }

            public String getValiddate() {
                return validdate;
            }

            public int getViewSaveNum() {
                return viewSaveNum;
            }

            public String getViptype() {
                return viptype;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setIsvalid(int isvalid) {
                this.isvalid = isvalid;
            }

            public void setIsyearvip(int isyearvip) {
                this.isyearvip = isyearvip;
            }

            public void setPrivileges(List<PrivilegesBean> privileges) {
                this.privileges = privileges;
            }

            public void setServertime(String servertime) {
                this.servertime = servertime;
            }

            public void setValidates(List<ValidatesBean> validates) {
                this.validates = validates;
            }

            public void setValiddate(String validdate) {
                this.validdate = validdate;
            }

            public void setViewSaveNum(int viewSaveNum) {
                this.viewSaveNum = viewSaveNum;
            }

            public void setViptype(String viptype) {
                this.viptype = viptype;
            }

            /**
             * One privilege: a type string, an int validity flag and a validity date string, each
             * stored as given.
             */
            public static class PrivilegesBean {
                private int isvalid;
                private String ptype;
                private String validdate;

                public int getIsvalid() {
                    return isvalid;
                }

                public String getPtype() {
                    return ptype;
                }

                public String getValiddate() {
                    return validdate;
                }

                public void setIsvalid(int isvalid) {
                    this.isvalid = isvalid;
                }

                public void setPtype(String ptype) {
                    this.ptype = ptype;
                }

                public void setValiddate(String validdate) {
                    this.validdate = validdate;
                }
            }

            /**
             * The only bean in this file marked Serializable. Its fields are ints and strings, and
             * as a static nested class it holds no outer reference, so it can be serialized on its
             * own. VipinfoBean, which holds a list of it, is not Serializable. No serialVersionUID
             * is declared, so the runtime derives one from the class shape, and adding or renaming
             * fields makes earlier serialized copies unreadable.
             */
            public static class ValidatesBean implements Serializable {
                private int grade;
                /**
                 * Spelled isValid and vipType here but isvalid and viptype in VipinfoBean and
                 * PrivilegesBean. A name-based JSON binding treats these as different keys.
                 */
                private int isValid;
                private String validate;
                private String vipType;

                public int getGrade() {
                    return grade;
                }

                public int getIsValid() {
                    return isValid;
                }

                public String getValidate() {
                    return validate;
                }

                public String getVipType() {
                    return vipType;
                }

                public void setGrade(int grade) {
                    this.grade = grade;
                }

                public void setIsValid(int isValid) {
                    this.isValid = isValid;
                }

                public void setValidate(String validate) {
                    this.validate = validate;
                }

                public void setVipType(String vipType) {
                    this.vipType = vipType;
                }
            }
        }

        /**
         * One bound-app entry: the app, its bound types and two further strings, all stored as
         * given with no parsing.
         */
        public static class BlogboundBean {
            private String boundapp;
            /**
             * Held as one string; nothing here splits it into parts.
             */
            private String boundtypes;
            private String octoken;
            private String verify;

            public String getBoundapp() {
                return boundapp;
            }

            public String getBoundtypes() {
                return boundtypes;
            }

            public String getOctoken() {
                return octoken;
            }

            public String getVerify() {
                return verify;
            }

            public void setBoundapp(String boundapp) {
                this.boundapp = boundapp;
            }

            public void setBoundtypes(String boundtypes) {
                this.boundtypes = boundtypes;
            }

            public void setOctoken(String octoken) {
                this.octoken = octoken;
            }

            public void setVerify(String verify) {
                this.verify = verify;
            }
        }
    }
}
