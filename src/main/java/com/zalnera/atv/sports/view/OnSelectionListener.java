package com.zalnera.atv.sports.view;

public interface OnSelectionListener {

    /**
     * Called with the selected event's info, foreign id and integer match id.
     */
    void onSelected(String eventInfo, String foreignId, int matchId);

}
