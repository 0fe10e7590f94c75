/*
 * Callback receiving a competition's name and integer id on click.
 */
package com.zalnera.atv.main.livecenter.listener;

public interface OnCompetitionItemClickListener {
    void onCompetitionClick(String compName,int compId);
}
