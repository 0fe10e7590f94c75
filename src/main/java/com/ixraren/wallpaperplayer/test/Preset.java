/*
 * Defines fixed test catalogs as PlayCatalog groups whose entries are "label|uri" strings, using
 * the test, error, res and input schemes plus plain URLs. sGroup nests the video and input groups,
 * and sSpotsGroup lists ad sources without labels.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.player.core.PlayCatalog;

public class Preset
{
	public static final PlayCatalog.Group sViewGroup = new PlayCatalog.Group("视频", new String[] {
		"测试视频|test:///7/3",
		"列表视频|http://10.200.69.53/ppbox2/movies/index.list",
		"简单视频|http://10.200.69.53/ppbox2/movies/mp4/yu.mp4",
		"错误视频|error:///10",
		"资源内容|res:///com.ixraren.wallpaperplayer/drawable",
		"参数测试|test:///10/10?provider.head_pos=30000&provider.tail_pos=240000&package.skip_head_tail=true"
	});
	
	public static final PlayCatalog.Group sInputGroup = new PlayCatalog.Group("信号", new String[] {
		"模拟信号|input:///atv",
		"数字信号|input:///dtv",
		"HDMI信号1|input:///hdmi1",
		"HDMI信号2|input:///hdmi2",
		"视频信号|input:///av",
		"电脑信号|input:///vga",
		"媒体信号|input:///media",
		});
	
	public static PlayCatalog.Group sGroup = new PlayCatalog.Group("测试节目");
	static {
		sGroup.add(sViewGroup);
		sGroup.add(sInputGroup);
	}
	
	public static final PlayCatalog.Group sSpotsGroup = new PlayCatalog.Group("测试广告", new String[] {
		"ppads:///start?position=501004",
		"ppads:///exit?position=501009",
		"ppads:///previous?position=300001",
		"ppads:///pause?position=300003",
		"ppads:///loop?position=300107",
		"/data/media/ads?prop.distinct=false",
		"error:///2",
		"none",
	});
}
