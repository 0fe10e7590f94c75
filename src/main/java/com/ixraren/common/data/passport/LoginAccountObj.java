/*
 * Nested model of a login reply: a top-level error code and message, poll data with a session id,
 * and a result that carries tokens, account, profile and VIP data plus a list of bound entries.
 * Its field names are the same keys that LoginFactory reads by hand from the JSON, so renaming a
 * field breaks that match. All fields are private, with a getter and setter for each, except
 * isUpFlag, which has both but in split order. Only ValidatesBean implements Serializable.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.List;

public class LoginAccountObj {

	/**
	 * LoginFactory treats an errorCode of 0 as success and reads result only then; any other value
	 * means the result sub-objects are not read.
	 */
	private int errorCode;
	private String message;
	/**
	 * Holds poll data sent next to the result; it stays null unless it is set or present in the
	 * parsed data.
	 */
	private PollinfoBean pollinfo;
	private ResultBean result;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public PollinfoBean getPollinfo() {
		return pollinfo;
	}

	public void setPollinfo(PollinfoBean pollinfo) {
		this.pollinfo = pollinfo;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	/**
	 * Holds an int poll value and a session id string, as sent under pollinfo.
	 */
	public static class PollinfoBean {

		private int poll;
		private String sessionid;

		public int getPoll() {
			return poll;
		}

		public void setPoll(int poll) {
			this.poll = poll;
		}

		public String getSessionid() {
			return sessionid;
		}

		public void setSessionid(String sessionid) {
			this.sessionid = sessionid;
		}
	}

	/**
	 * Payload read only on success: two token strings, account, profile and VIP sub-objects, a
	 * list of bound entries and a flag string. LoginFactory requires accountinfo, userprofile,
	 * vipinfo and token to be present, while refreshToken and blogbound have no counterpart there.
	 */
	public static class ResultBean {

		private AccountinfoBean accountinfo;
		private String refreshToken;
		/**
		 * LoginFactory copies this value into UserInfo.token after it removes every whitespace
		 * character, so "ab c\n" is stored as "abc".
		 */
		private String token;
		private UserprofileBean userprofile;
		private VipinfoBean vipinfo;
		/**
		 * List of BlogboundBean entries; it is null rather than empty when the list was never set.
		 */
		private List<BlogboundBean> blogbound;

		/**
		 * Kept as a String rather than a boolean, so callers compare its text instead of testing a
		 * flag.
		 */
		private String isUpFlag;

		public String getIsUpFlag() {
			return isUpFlag;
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

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setIsUpFlag(String isUpFlag) {
			this.isUpFlag = isUpFlag;
		}

		public UserprofileBean getUserprofile() {
			return userprofile;
		}

		public void setUserprofile(UserprofileBean userprofile) {
			this.userprofile = userprofile;
		}

		public VipinfoBean getVipinfo() {
			return vipinfo;
		}

		public void setVipinfo(VipinfoBean vipinfo) {
			this.vipinfo = vipinfo;
		}

		public List<BlogboundBean> getBlogbound() {
			return blogbound;
		}

		public void setBlogbound(List<BlogboundBean> blogbound) {
			this.blogbound = blogbound;
		}

		/**
		 * Account details; LoginFactory copies ppuid into UserInfo.userid, ppid into UserInfo.ppid
		 * and phonenum into UserInfo.phoneNum, but the QR path copies only ppuid.
		 */
		public static class AccountinfoBean {

			private String idcard;
			/**
			 * The is...bound fields are ints, not booleans, so they hold whatever number the reply
			 * sends.
			 */
			private int isidcardbound;
			private int ismailbound;
			private int isphonebound;
			private String lastlogin;
			private String mail;
			private int passwordstrength;
			private String phonenum;
			private String ppid;
			private String ppuid;
			private String securitylevel;

			public String getIdcard() {
				return idcard;
			}

			public void setIdcard(String idcard) {
				this.idcard = idcard;
			}

			public int getIsidcardbound() {
				return isidcardbound;
			}

			public void setIsidcardbound(int isidcardbound) {
				this.isidcardbound = isidcardbound;
			}

			public int getIsmailbound() {
				return ismailbound;
			}

			public void setIsmailbound(int ismailbound) {
				this.ismailbound = ismailbound;
			}

			public int getIsphonebound() {
				return isphonebound;
			}

			public void setIsphonebound(int isphonebound) {
				this.isphonebound = isphonebound;
			}

			public String getLastlogin() {
				return lastlogin;
			}

			public void setLastlogin(String lastlogin) {
				this.lastlogin = lastlogin;
			}

			public String getMail() {
				return mail;
			}

			public void setMail(String mail) {
				this.mail = mail;
			}

			public int getPasswordstrength() {
				return passwordstrength;
			}

			public void setPasswordstrength(int passwordstrength) {
				this.passwordstrength = passwordstrength;
			}

			public String getPhonenum() {
				return phonenum;
			}

			public void setPhonenum(String phonenum) {
				this.phonenum = phonenum;
			}

			public String getPpuid() {
				return ppuid;
			}

			public void setPpuid(String ppuid) {
				this.ppuid = ppuid;
			}

			public String getPpid() {
				return ppid;
			}

			public void setPpid(String ppid) {
				this.ppid = ppid;
			}

			public String getSecuritylevel() {
				return securitylevel;
			}

			public void setSecuritylevel(String securitylevel) {
				this.securitylevel = securitylevel;
			}
		}

		/**
		 * Profile data; LoginFactory copies username, level and nickname, and copies facepic with
		 * its host rewritten before storing it as UserInfo.userPic.
		 */
		public static class UserprofileBean {

			private String birthday;
			private String city;
			private String createtime;
			private int credit;
			private int experience;
			private String facepic;
			private int gender;
			private String gradename;
			/**
			 * An int here, while LoginFactory reads the same key with getString into
			 * UserInfo.userLevel; Android's org.json converts a number to text for that call.
			 */
			private int level;
			private String nickname;
			private String province;
			private int status;
			private String username;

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

			public String getCreatetime() {
				return createtime;
			}

			public void setCreatetime(String createtime) {
				this.createtime = createtime;
			}

			public int getCredit() {
				return credit;
			}

			public void setCredit(int credit) {
				this.credit = credit;
			}

			public int getExperience() {
				return experience;
			}

			public void setExperience(int experience) {
				this.experience = experience;
			}

			public String getFacepic() {
				return facepic;
			}

			public void setFacepic(String facepic) {
				this.facepic = facepic;
			}

			public int getGender() {
				return gender;
			}

			public void setGender(int gender) {
				this.gender = gender;
			}

			public String getGradename() {
				return gradename;
			}

			public void setGradename(String gradename) {
				this.gradename = gradename;
			}

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public String getProvince() {
				return province;
			}

			public void setProvince(String province) {
				this.province = province;
			}

			public int getStatus() {
				return status;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
			}
		}

		/**
		 * VIP state. LoginFactory reads viptype, grade, isyearvip, isvalid and validates, each
		 * only when its key is present. isyearvip and isvalid become true only when they equal 1.
		 */
		public static class VipinfoBean {

			private int collectNum;
			/**
			 * LoginFactory matches this grade against the validates entries to choose which
			 * validate string it stores as vipValidDate.
			 */
			private int grade;
			private int isvalid;
			private int isyearvip;
			private String servertime;
			private String validdate;
			private int viewSaveNum;
			/**
			 * A String here, though LoginFactory reads the same key with getInt into
			 * UserInfo.vipType.
			 */
			private String viptype;
			private List<PrivilegesBean> privileges;
			/**
			 * Per-grade entries. For example, with grade 2 and entries of grade 1 and 2,
			 * LoginFactory takes the validate string of the second entry and stops at the first
			 * match.
			 */
			private List<ValidatesBean> validates;

			public int getCollectNum() {
				return collectNum;
			}

			public void setCollectNum(int collectNum) {
				this.collectNum = collectNum;
			}

			public int getGrade() {
				return grade;
			}

			public void setGrade(int grade) {
				this.grade = grade;
			}

			public int getIsvalid() {
				return isvalid;
			}

			public void setIsvalid(int isvalid) {
				this.isvalid = isvalid;
			}

			public int getIsyearvip() {
				return isyearvip;
			}

			public void setIsyearvip(int isyearvip) {
				this.isyearvip = isyearvip;
			}

			public String getServertime() {
				return servertime;
			}

			public void setServertime(String servertime) {
				this.servertime = servertime;
			}

			public String getValiddate() {
				return validdate;
			}

			public void setValiddate(String validdate) {
				this.validdate = validdate;
			}

			public int getViewSaveNum() {
				return viewSaveNum;
			}

			public void setViewSaveNum(int viewSaveNum) {
				this.viewSaveNum = viewSaveNum;
			}

			public String getViptype() {
				return viptype;
			}

			public void setViptype(String viptype) {
				this.viptype = viptype;
			}

			public List<PrivilegesBean> getPrivileges() {
				return privileges;
			}

			public void setPrivileges(List<PrivilegesBean> privileges) {
				this.privileges = privileges;
			}

			public List<ValidatesBean> getValidates() {
				return validates;
			}

			public void setValidates(List<ValidatesBean> validates) {
				this.validates = validates;
			}

			/**
			 * Validity entry for one grade. It is Serializable with no explicit serialVersionUID,
			 * so the runtime computes the id from the class structure and any change to its fields
			 * changes that id.
			 */
			public static class ValidatesBean implements Serializable {

				private int grade;
				/**
				 * Spelled isValid, unlike the lowercase isvalid in VipinfoBean and PrivilegesBean;
				 * keep whatever spelling the reply uses for this key.
				 */
				private int isValid;
				private String validate;
				private String vipType;

				public int getGrade() {
					return grade;
				}

				public void setGrade(int grade) {
					this.grade = grade;
				}

				public int getIsValid() {
					return isValid;
				}

				public void setIsValid(int isValid) {
					this.isValid = isValid;
				}

				public String getValidate() {
					return validate;
				}

				public void setValidate(String validate) {
					this.validate = validate;
				}

				public String getVipType() {
					return vipType;
				}

				public void setVipType(String vipType) {
					this.vipType = vipType;
				}
			}

			/**
			 * One privilege entry: an int validity flag, a ptype string and a validdate string.
			 */
			public static class PrivilegesBean {
				private int isvalid;
				private String ptype;
				private String validdate;

				public int getIsvalid() {
					return isvalid;
				}

				public void setIsvalid(int isvalid) {
					this.isvalid = isvalid;
				}

				public String getPtype() {
					return ptype;
				}

				public void setPtype(String ptype) {
					this.ptype = ptype;
				}

				public String getValiddate() {
					return validdate;
				}

				public void setValiddate(String validdate) {
					this.validdate = validdate;
				}
			}
		}

		/**
		 * One bound entry in the result list, with four string fields and no numeric flags.
		 */
		public static class BlogboundBean {

			private String boundapp;
			private String boundtypes;
			private String octoken;
			private String verify;

			public String getBoundapp() {
				return boundapp;
			}

			public void setBoundapp(String boundapp) {
				this.boundapp = boundapp;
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

			public String getVerify() {
				return verify;
			}

			public void setVerify(String verify) {
				this.verify = verify;
			}
		}
	}
}
