/*
 * Holds the reply for claiming a task reward: a code, a message, an image URL for the failure
 * case, a prize state and a prize list. It has getters and setters only, with no validation.
 */
package com.zalnera.atv.common.bean.ppms;

import java.util.List;

/**
 * 领取任务以及查看奖品的用户分页信息
 */
public class ReveiveTaskRewardBean {

	private String	code;

	private String	msg;
	
	private String fail_image_url;

	/**
	 * An int that reads 0 when it was never set.
	 */
	private int	task_prize_state;

	/**
	 * The wildcard type means callers can read elements only as Object and can add nothing but
	 * null; they must cast to a concrete type themselves.
	 */
	private List<?> prize;

	public String getCode() {
		return code;
	}

	public String getFail_image_url() {
		return fail_image_url;
	}

	public String getMsg() {
		return msg;
	}

	public List<?> getPrize() {
		return prize;
	}

	public int getTask_prize_state() {
		return task_prize_state;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFail_image_url(String fail_image_url) {
		this.fail_image_url = fail_image_url;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPrize(List<?> prize) {
		this.prize = prize;
	}

	public void setTask_prize_state(int task_prize_state) {
		this.task_prize_state = task_prize_state;
	}
}
