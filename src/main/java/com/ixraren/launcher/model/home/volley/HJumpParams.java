/*
 * Pairs a position string with a JumpPramsOttEpg jump target in a Serializable holder. The
 * accessors are named getJumpPrams and setJumpPrams although the field is jump, and toString
 * prints both values.
 */
package com.ixraren.launcher.model.home.volley;

import com.ixraren.common.data.JumpPramsOttEpg;

import java.io.Serializable;

public class HJumpParams implements Serializable {
    private String position;//落点
    private JumpPramsOttEpg jump;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public JumpPramsOttEpg getJumpPrams() {
        return jump;
    }

    public void setJumpPrams(JumpPramsOttEpg jumpPrams) {
        jump = jumpPrams;
    }

    @Override
    public String toString() {
        return "HJumpParams{" +
                "position='" + position + '\'' +
                ", jump=" + jump +
                '}';
    }
}
