/*
 * Fills every VoiceControlAction method with a default, so a subclass overrides only the voice
 * commands it handles. Each boolean method returns false, each void method does nothing, and both
 * channel getters return null.
 */
package com.ixraren.tvsports.voice;

public class DefaultVoiceControlAction implements VoiceControlAction {
    /**
     * False is the default for every boolean callback in this class, including the route and
     * paging ones below.
     */
    @Override
    public boolean onVoiceUIShow(boolean isShow) {
        return false;
    }

    @Override
    public void onBackAction() {

    }

    @Override
    public void onOpenContentListItem(int item_index) {

    }

    @Override
    public void onOpenParallelSessionsItem(int item_index) {

    }

    @Override
    public void onOpenSelectedItem(int item_index) {

    }

    @Override
    public boolean onRouteCompetitionSchedule(String schedule_date, String competition, int schedule_game_round) {
        return false;
    }

    @Override
    public boolean onRouteAllDiyVideo() {
        return false;
    }

    @Override
    public boolean onRouteAllCompetition() {
        return false;
    }

    @Override
    public boolean onRouteCompetitionDetail(String competition) {
        return false;
    }

    @Override
    public boolean onRouteCompetitionData(String competition, int data_type) {
        return false;
    }

    @Override
    public void onSelectItem(int index) {

    }

    @Override
    public void onSelectTab(String tab) {

    }

    @Override
    public boolean onPageNext() {
        return false;
    }

    @Override
    public boolean onPagePre() {
        return false;
    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoFullScreenPlay() {

    }

    @Override
    public void onVideoSelectEpisode(int episode) {

    }

    @Override
    public void onVideoSelectQuality(String quality) {

    }

    @Override
    public void onVideoNextEpisode() {

    }

    @Override
    public void onVideoPreEpisode() {

    }

    @Override
    public void onVideoForward(int seek_time) {

    }

    @Override
    public void onVideoRewind(int seek_time) {

    }

    @Override
    public void onVideoSeek(int seek_time) {

    }

    @Override
    public void onVideoQualityDown() {

    }

    @Override
    public void onVideoQualityUp() {

    }

    /**
     * Both channel getters return null unless overridden, so callers of this default must cope
     * with a null result.
     */
    @Override
    public String getPreChannel() {
        return null;
    }

    @Override
    public String getNextChannel() {
        return null;
    }
}
