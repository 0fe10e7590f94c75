/*
 * Builds the recommendation request for a video and reads the JSON reply into VodChannelInfo items
 * inside one VodSimilarListObj. analysisData descends only into the top-level "items" array. For
 * each item it takes id and title, and from the nested extraData object it takes cover, VIP and
 * pay flags, score, price, vt, icon and the epgCatas category list. Every other key is skipped,
 * which keeps the stream reader aligned.
 */
package com.ixraren.common.data.epg.detail;

import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.epg.list.VodChannelInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VodDetailSimilarFactory extends HttpJsonFactoryBase<VodSimilarListObj>
{

	/**
	 * Reused across parses: cleared at the start of analysisData and handed to the same vodObj
	 * each time.
	 */
	private ArrayList<VodChannelInfo> list = new ArrayList<VodChannelInfo>();

	/**
	 * The same wrapper is returned by every analysisData call, so a caller holding an earlier
	 * result sees its list replaced.
	 */
	private VodSimilarListObj vodObj = new VodSimilarListObj();

	@Override
	protected VodSimilarListObj analysisData(JsonReader reader) throws IOException
	{
		// Without this, items from the previous reply would remain ahead of the new ones.
		list.clear();
		reader.beginObject();
		while (reader.hasNext())
		{
			String name = reader.nextName();
			if (name.equals("items"))
			{
				reader.beginArray();
				while (reader.hasNext())
				{
					reader.beginObject();
					VodChannelInfo info = new VodChannelInfo();

					while (reader.hasNext())
					{
						String name2 = reader.nextName();
						if (name2.equals("id"))
						{
							info.vid = reader.nextInt();
						}
						else if (name2.equals("title"))
						{
							info.title = reader.nextString();
						}
						else if (name2.equals("extraData"))
						{
							reader.beginObject();
							while (reader.hasNext())
							{
								String extraname = reader.nextName();
								if (extraname.equals("coverPic"))
								{
									// The reply gives a relative path, which is appended to a
									// fixed image host prefix.
									info.imgurl = "http://img24.video-cdn.example/sp180/" + reader.nextString();
								}
								else if (extraname.equals("isVip"))
								{
									// Any non-zero value counts as VIP, so 1 and 2 both give true.
									info.isVip = (reader.nextInt() == 0) ? false : true;
								}
								else if (extraname.equals("douBanScore"))
								{
									info.mark = reader.nextString();
								}
								else if (extraname.equals("isPay"))
								{
									info.isPay = (reader.nextInt() == 0) ? false : true;
								}
								else if (extraname.equals("vipPrice"))
								{
									info.vipPrice = reader.nextString();
								}
								else if (extraname.equals("vt"))
								{
									info.vt = reader.nextInt();
								}
								else if (extraname.equals("icon"))
								{
									info.icon = reader.nextString();
								}
								else if (extraname.equals("epgCatas"))
								{
									// Each category object keeps only id, title and level; the
									// collected list replaces info.epgCatasObjs.
									reader.beginArray();
									List<EpgCatasObj> epgCatasObjs = new ArrayList<EpgCatasObj>();
									while (reader.hasNext())
									{
										reader.beginObject();
										EpgCatasObj epgCatasObj = new EpgCatasObj();
										while (reader.hasNext())
										{
											String epgname = reader.nextName();
											if (epgname.equals("id"))
											{
												epgCatasObj.setId(reader.nextString());
											}
											else if (epgname.equals("title"))
											{
												epgCatasObj.setTitle(reader.nextString());
											}
											else if (epgname.equals("level"))
											{
												epgCatasObj.setLevel(reader.nextString());
											}
											else
											{
												reader.skipValue();
											}
										}
										epgCatasObjs.add(epgCatasObj);
										reader.endObject();
									}
									info.epgCatasObjs = epgCatasObjs;
									reader.endArray();
								}
								else
								{
									// JsonReader requires every value to be consumed before the
									// next name is read, so unrecognised extraData keys are
									// skipped.
									reader.skipValue();
								}
							}
							reader.endObject();
						}
						else
						{
							reader.skipValue();
						}
					}
					reader.endObject();
					list.add(info);
				}
				reader.endArray();
			}
			else
			{
				// Top-level keys other than "items" are skipped, so a reply without items yields
				// an empty list.
				reader.skipValue();
			}
		}
		reader.endObject();
		vodObj.setList(list);

		return vodObj;
	}

	@Override
	protected String createUri(Object... args)
	{
		// The canal parameter is "CIBN" only when both getPrisonStatus and isCibnFlag return true;
		// otherwise it is UriUtils.Channel.
		boolean isSafe = AtvUtils.getPrisonStatus();
		String cannal = UriUtils.Channel;
		if (isSafe)
		{
			cannal = ((CIBNUtils.isCibnFlag()) ? "CIBN" : UriUtils.Channel);
		}
		// args[0] is the video id and args[1] fills ppi; ten results are asked for, with the extra
		// fields that analysisData reads.
		String uri = String
				.format("%srecommend?appplt=%s&canal=%s&appid=%s&appver=%s&src=34&video=%s&uid=pptv&num=10&ppi=%s&extraFields=icon,douBanScore,isPay,vt,vipPrice,coverPic,isVip,score,epgCatas&userLevel=1&vipUser=0&format=json",
						UriUtils.RecommendHost, "atv", cannal, UriUtils.SafeAppId_tv, AtvUtils.getAppVersionName(), args[0],
						args[1]);
		Log.d("similarFactory", uri);
		return uri;
	}

}
