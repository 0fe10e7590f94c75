package com.zalnera.atv.main;

/**
 * Layout ids of the topic pages and uploader rows, taken from R.
 */
public final class LayoutRes {
    public static final int main_fragment_topic_one = R.layout.main_fragment_topic_one;
    public static final int main_item_kuran_holder_avatar = R.layout.main_item_kuran_holder_avatar;
    public static final int main_topic_more = R.layout.main_topic_more;
    public static final int main_topic_type_one = R.layout.main_topic_type_one;
    public static final int uper_video_content = R.layout.uper_video_content;
}
