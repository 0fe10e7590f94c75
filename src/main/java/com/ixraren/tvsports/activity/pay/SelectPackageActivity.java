/*
 * Shows a horizontal row of purchase cards for one paid on-demand video or live section and
 * carries out the choice the user clicks. A caller starts it through startForVod or startForLive,
 * which put the ids, the video type and, for live, a Product into the intent; onCreate reads them,
 * builds the views, asks the server for a background image and then fills packageItems. The list
 * starts with up to two local cards chosen from the product's pay flags, and server packages are
 * merged in when the package request returns. Clicking a card starts a single-content payment,
 * spends tickets through a signed request, or opens the VIP validity page. A non-cancelled result
 * from those screens, or a successful ticket spend, sets RESULT_OK and removes this activity
 * through ActivityManager. packageItems is shared by the adapter, the focus listener and the click
 * handler, and FocusLayoutManager and focusHelper steer D-pad focus across the row.
 */
package com.ixraren.tvsports.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import org.apache.commons.codec.digest.DigestUtils;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.VIPValidityActivity;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.pay.Product;
import com.ixraren.tvsports.common.utils.ImageUrlUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.PackagesOfVideo;
import com.ixraren.tvsports.model.vip.ConsumeCouponBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.PackageCardView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择权益界面
 */
public class SelectPackageActivity extends BaseActivity {
	private final String logTag = this.getClass().getSimpleName();
	private RecyclerView packageListView;
	private View rootLayout;
	private View loadingView;
	private PackageAdapter adapter;
	private List<PackagesOfVideo.PackageBriefInfo> packageItems;
	private String videoId;//点播用
	private String sectionId;//直播用
	private String liveStartTime;//直播用
	private int videoType;//点播的时候为0，直播为2
	/**
	 * Optional; only the startForLive path supplies it, and when it is absent the coupon and flag
	 * fields below stay at 0.
	 */
	private Product product;
	private String productCode;
	/**
	 * Tickets the user still holds, read from the product; it is the upper bound for
	 * selectedCouponCount when deciding whether to offer the ticket card.
	 */
	private int remainingCount;
	private int selectedCouponCount;
	/**
	 * Bit field from the product: bit 0x10 adds the single-purchase card (type -1) and bit 0x01
	 * allows the ticket card (type -2).
	 */
	private int rightsFlags;
	private boolean isMember;
	private ViewBorderEffect focusHelper;
	/**
	 * Cleared after the first bind of position 0, so focus is forced onto the first card only once
	 * and not on every rebind.
	 */
	private boolean firstFocus = true;
	private TextView describeView;

	/**
	 * The second and third parameters go into the "video_id" and "section_id" extras respectively,
	 * and readIntentExtras reads them back under those keys.
	 */
	public static void startForLive(Activity context, String sectionId, String activityId, String liveStartTime,
									Product product,
									int videoType, int requestCode) {
		Intent intent = new Intent(context, SelectPackageActivity.class);
		intent.putExtra("video_id", sectionId);
		intent.putExtra("section_id", activityId);
		intent.putExtra("video_type", videoType);
		intent.putExtra("live_start_time", liveStartTime);
		intent.putExtra("product_info", product);
		context.startActivityForResult(intent, requestCode);
	}

	public static void startForVod(Activity context, String videoId, String sectionId, int videoType, int requestCode) {
		Intent intent = new Intent(context, SelectPackageActivity.class);
		intent.putExtra("video_id", videoId);
		intent.putExtra("section_id", sectionId);
		intent.putExtra("video_type", videoType);
		context.startActivityForResult(intent, requestCode);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_select_package, null);
		setContentView(view);
		// Order matters: the extras must be read before initPackages, which checks rightsFlags and
		// ticket counts. packageItems is created only in initPackages, and the adapter's
		// getItemCount reads it, so initPackages has to run before the first layout pass.
		readIntentExtras();
		initViews();
		loadBackgroundImage();
		initPackages();
	}

	private void loadPackages() {

		// The spinner stays up until the request reports success or failure; both branches hide it
		// and refresh the list.
		showLoading();

		ResponseCallback callback = new ResponseCallback() {

			@Override
			public void onSuccess(Object result) {
				PackagesOfVideo packagesOfVideo = (PackagesOfVideo) result;
				handlePackages(packagesOfVideo);
			}

			private void handlePackages(PackagesOfVideo result) {
				// A null or empty response leaves only the local cards built in initPackages,
				// which are still shown below.
				if (result != null && result.getPackageList() != null && !result.getPackageList().isEmpty()) {
					TLog.i("select_package", "onSuccess: result" + result.getPackageList());

					List<PackagesOfVideo.PackageBriefInfo> temp = result.getPackageList();
					int size = temp.size();
					// With more than 6 packages, each server package is appended after the local
					// cards except id 5, which is inserted at index 0. Example: local [single,
					// ticket] plus eight packages gives [id5, single, ticket, the other seven].
					// With 6 or fewer, the whole list is inserted before the local cards, so three
					// packages give [p1, p2, p3, single, ticket].
					if (size > 6) {
						for (int i = 0; i < size; i++) {
							PackagesOfVideo.PackageBriefInfo packageBriefInfo = temp.get(i);

							if (packageBriefInfo.id
									== 5) {  //id 为 5 的套餐放到最前
								packageItems.add(0, packageBriefInfo);
							} else {
								packageItems.add(packageBriefInfo);
							}
						}
					} else {
						packageItems.addAll(0, temp);
					}
				}
				hideLoading();
				showPackages();

			}

			@Override
			public void onFail(ErrorResponseModel error) {
				TLog.i("select_package", "getPackages onFail: " + error.getMessage());
				hideLoading();
				showPackages();
			}
		};

		// A videoType of 0 means on demand; any other value, including the -1 default for a
		// missing extra, takes the live request keyed by sectionId.
		if (videoType == 0) {
			RequestSender.getInstance().getPackagesOfVod(callback, videoId);
		} else {
			RequestSender.getInstance().getPackagesOfLive(callback, sectionId);
		}


	}

	/**
	 * Does nothing when no user id is known. Otherwise it signs the request with an MD5 hex of
	 * "OTT-sports&<userId>&<selectedCouponCount>&<app key>", so the same values must be sent as
	 * the separate request fields below or the signature will not match.
	 */
	private void useCoupon() {
		String apptype = "atv";
		String userId = UserInfoManager.getInstance().getUserInfo().userid;
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// The ticket count is what is sent in the userType slot of the request and in the
		// signature.
		String userType = "" + selectedCouponCount;
		String letvProductId = productCode;

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("OTT-sports").append("&").append(userId)
				.append("&").append(userType).append("&").append(ApiConstants.getAppKey());
		String appsignature = DigestUtils.md5Hex(stringBuffer.toString());
		String type;
		String contentId;
		// The content type and id follow the screen mode: "2" with videoId for on demand, "3" with
		// sectionId otherwise.
		if (videoType == 0) {
			type = "2";
			contentId = videoId;
		} else {
			type = "3";
			contentId = sectionId;
		}

		// Query-style app arguments; the cid and sectionId pairs are added only when CacheUtil
		// holds a current purchase id. The whole string is URL-encoded as a single value, using
		// the platform default charset of the one-argument URLEncoder.encode.
		StringBuilder apparg = new StringBuilder();
		apparg.append("appid=").append("YOUR_APP_ID").append("&appplt=").append("atv")
				.append("&appver=").append(ApiConstants.appVersion).append("&channel=").append(ApiConstants.channel);
		if (CacheUtil.getCurrentBuyingVideoId() != null) {
			apparg.append("&cid=").append(CacheUtil.getCurrentBuyingVideoId());
		}

		if (CacheUtil.getCurrentBuyingSectionId() != null) {
			apparg.append("&sectionId=").append(CacheUtil.getCurrentBuyingSectionId());
		}

		ResponseCallback<ConsumeCouponBean> callback = new ResponseCallback<ConsumeCouponBean>() {
			@Override
			public void onSuccess(ConsumeCouponBean result) {
				super.onSuccess(result);
				// A null result shows nothing at all; a result with isSuccess false shows the
				// server's own retMsg.
				if (result != null) {
					if (result.isSuccess()) {
						setResult(RESULT_OK);
						ActivityManager.removeActivity(SelectPackageActivity.this);
						TVSportsUtils.showErrorToast(SelectPackageActivity.this, "观赛券使用成功", Toast.LENGTH_LONG);

					} else {
						TVSportsUtils.showErrorToast(SelectPackageActivity.this, result.getRetMsg(), Toast.LENGTH_LONG);
					}
				}
			}

			@Override
			public void onFail(ErrorResponseModel error) {
				super.onFail(error);
				TVSportsUtils.showErrorToast(SelectPackageActivity.this, "观赛券使用失败", Toast.LENGTH_LONG);

			}
		};
		RequestSender.getInstance().consumeCoupon(callback, apptype, "OTT-sports", letvProductId, contentId, type,
				appsignature, userId, URLEncoder.encode(apparg.toString()), userType);
	}

	private void showPackages() {
		TLog.i("select_package", "showPackages: ");
		packageListView.setVisibility(View.VISIBLE);
		// Redraws the whole row, which rebinds every card and so sends exposure events again.
		adapter.notifyDataSetChanged();
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Request code 2 is matched in onActivityResult to pass success back to the caller.
	 */
	private void openVipValidity(String productId, String memberName) {
		VIPValidityActivity.startBuyVideo(SelectPackageActivity.this, productId, memberName,
				2);
	}


	/**
	 * Request code 1 is used for both payment screens. A videoType other than 0 or 2 starts
	 * nothing.
	 */
	private void buySingle() {
		if (videoType == 0) {
			TLog.i("select_package", "clickBuySingle: vod");
			BaseProgramPayActivity.startContentPayForResult(SelectPackageActivity.this, videoId,
					1);
		} else if (videoType == 2) {
			TLog.i("select_package", "clickBuySingle: live");
			BaseProgramPayActivity.startLivePayForResult(SelectPackageActivity.this, sectionId, liveStartTime,
					1);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		TLog.i("select_package", "SelectPackageActivity onActivityResult: resultCode" + resultCode + ", " +
				"requestCode: " + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Results from request codes 1 (single payment) and 2 (VIP validity) are forwarded as
		// RESULT_OK; a cancelled result keeps this screen open so the user can pick again.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case 1:
				case 2:
					setResult(RESULT_OK);
					ActivityManager.removeActivity(SelectPackageActivity.this);
					break;
				default:
					break;
			}
		}

	}

	private void initPackages() {
		packageItems = new ArrayList<>();

		// Local cards are added before the server request, so they appear at the front unless
		// handlePackages inserts server items ahead of them.
		if ((rightsFlags & 0x10) == 0x10) {
			PackagesOfVideo.PackageBriefInfo packageBriefInfo = new PackagesOfVideo.PackageBriefInfo();
			packageBriefInfo.description = "";
			packageBriefInfo.type = -1;
			packageItems.add(packageBriefInfo);
		}
		if ((rightsFlags & 0x01) == 0x01) {
			// The ticket card needs at least one ticket selected and no more than are left.
			// Example: 3 left and 2 selected gives the title "剩余3张\n使用2张观赛券"; 4 selected with 3
			// left adds no card.
			if (selectedCouponCount > 0 && selectedCouponCount <= remainingCount) {
				PackagesOfVideo.PackageBriefInfo packageBriefInfo = new PackagesOfVideo.PackageBriefInfo();
				packageBriefInfo.description = "";
				packageBriefInfo.title = "剩余" + remainingCount + "张\n使用" + selectedCouponCount + "张观赛券";
				packageBriefInfo.type = -2;
				packageItems.add(packageBriefInfo);
			}
		}

		loadPackages();
	}

	private void readIntentExtras() {
		Intent it = getIntent();
		videoId = it.getStringExtra("video_id");
		sectionId = it.getStringExtra("section_id");
		liveStartTime = it.getStringExtra("live_start_time");
		// Defaults to -1 when the caller gave no type.
		videoType = it.getIntExtra("video_type", -1);

		product = it.getParcelableExtra("product_info");
		if (product != null) {
			selectedCouponCount = product.getSportsTicketCount();
			productCode = product.title;
			rightsFlags = product.getPayFlags();
			remainingCount = product.ticketCount;
		}

	}

	private void initViews() {
		rootLayout = findViewById(R.id.root_layout);
		loadingView = findViewById(R.id.loading_view);
		packageListView = (RecyclerView) findViewById(R.id.package_list_view);
		// The custom layout manager limits left and right key moves to adjacent positions in the
		// row.
		packageListView.setLayoutManager(new FocusLayoutManager(SelectPackageActivity.this, LinearLayoutManager
				.HORIZONTAL, false));

		SpaceItemDecoration decoration = new SpaceItemDecoration(SizeUtil.getInstance(SelectPackageActivity.this).scaleSize(48));
		packageListView.addItemDecoration(decoration);
		adapter = new PackageAdapter();
		packageListView.setAdapter(adapter);
		focusHelper = new ViewBorderEffect(packageListView);
		describeView = (TextView) findViewById(R.id.package_describe_view);
	}


	/**
	 * Dispatches on the card type: -1 and -2 are the local cards and run their action before the
	 * click event is sent, while every other type sends its event first and then opens the VIP
	 * page for that package id.
	 */
	private void onClickCard(final int position) {
		TLog.i("select_package", "onClickCard: " + position);
		Map<String, String> map;
		String url;
		String refmap;

		PackagesOfVideo.PackageBriefInfo item = packageItems.get(position);
		if (item.type == -1) {
			onBuyClick();
			map = new HashMap<>();
			map.put("pgtitle", "会员购买-购买付费赛事");
			url = ClickSA.getPageId(map);

			map = new HashMap<String, String>();
			map.put("product_id", String.valueOf(item.id));
			refmap = ClickSA.getVdid(map, "90000088");
			ClickSA.sendClickEvent(getActivityContext(), url, "", "90000088", refmap);

		} else if (item.type == -2) {
			useCoupon();
			map = new HashMap<>();
			map.put("pgtitle", "会员购买-购买付费赛事");
			url = ClickSA.getPageId(map);

			map = new HashMap<String, String>();
			map.put("product_id", String.valueOf(item.id));
			refmap = ClickSA.getVdid(map, "90000096");
			ClickSA.sendClickEvent(getActivityContext(), url, "", "90000096", refmap);

		} else {
			String pgid = "";
			// Types 0, 1 and 2 each get their own page id; any other type is reported with an
			// empty id.
			switch (item.type) {
				case 0:
					pgid = "90000085";
					break;
				case 1:
					pgid = "90000086";
					break;
				case 2:
					pgid = "90000087";
					break;
				default:
					break;
			}
			map = new HashMap<String, String>();
			map.put("pgtitle", "会员购买-购买付费赛事");
			url = ClickSA.getPageId(map);

			map = new HashMap<String, String>();
			map.put("product_id", String.valueOf(item.id));
			refmap = ClickSA.getVdid(map, pgid);
			ClickSA.sendClickEvent(getActivityContext(), url, "", pgid, refmap);

			openVipValidity(item.id + "", item.title);
		}
	}

	private void onBuyClick() {
		buySingle();
	}

	public void loadBackgroundImage() {
		ResponseCallback<CommonImageResultBean> callback = new ResponseCallback<CommonImageResultBean>() {
			@Override
			public void onSuccess(CommonImageResultBean result) {
				handleImageResult(result);
			}

			@Override
			public void onFail(ErrorResponseModel error) {
				super.onFail(error);
				TLog.e(logTag, error.message);
			}

			private void handleImageResult(CommonImageResultBean bean) {
				// The callback may arrive after the activity is torn down, so the image work is
				// skipped once isDestroyed is set.
				if (!isDestroyed) {
					if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.url)) {
						String imageUrl = bean.data.url;
						// The drawable cached under this key is fetched before the new URL is
						// stored under the same key, and it becomes the placeholder and error
						// image for this load.
						Drawable defaultDrawable = ImageDiskCache.getInstance().getCacheImage("SportsVip_Background");
						loadBackground(imageUrl, defaultDrawable);
						ImageDiskCache.getInstance().putCacheImage("SportsVip_Background", imageUrl);
					} else {
						TLog.e(logTag, "图片接口返回参数缺失" + (bean != null ? bean.toString() : null));
					}
				}
			}
		};
		RequestSender.getInstance().getCommonImage(callback, "3", "4",
				"SportsVip_Background");
	}

	private void loadBackground(String url, Drawable error) {
		// The target writes to rootLayout only when a resource is ready; clearing and failure are
		// left empty, so the current background stays as it is.
		com.bumptech.glide.request.target.CustomViewTarget target = new com.bumptech.glide.request.target.CustomViewTarget(rootLayout) {

			@Override
			public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition
					transition) {
				setBackgroundDrawable((Drawable) resource, transition);
			}

			@Override
			protected void onResourceCleared(@Nullable Drawable placeholder) {

			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {

			}

			@SuppressWarnings("deprecation")
			private void setBackgroundDrawable(@NonNull Drawable drawable, com.bumptech.glide.request.transition.Transition<? super
					Drawable> transition) {
				rootLayout.setBackgroundDrawable(drawable);
			}
		};
		// dontAnimate makes the loaded drawable replace the background at once, without a
		// cross-fade.
		RequestOptions requestOptions =
				new RequestOptions()
						.dontAnimate()
						.placeholder(error)
						.error(error);
		Glide.with(SelectPackageActivity.this)
				.load(ImageUrlUtil.format(url))
				.apply(requestOptions)
				.into(target);
	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every screen started through this method, including the payment and VIP screens, gets a
		// from_buy_video extra set to true.
		if (intent != null) {
			//从这个界面启动的页面都带上标志
			intent.putExtra("from_buy_video", true);
		}
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void setSaPageAction(boolean onResume) {
		// Reports a resume or pause event for this page with a fixed page title stored under curl.
		Map<String, String> map = getSaMap();
		StringBuilder url = new StringBuilder();
		url.append("pgtitle=会员购买-购买付费赛事页");
		map.put("curl", url.toString());

		TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + onResume);
		TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + url.toString());
		StatisticsAgent.report(this, onResume ? StatisticConstant.DataType.ONRESUME :
				StatisticConstant.DataType.ONPAUSE, map);
	}

	private static class CardViewHolder extends RecyclerView.ViewHolder {
		PackageCardView cardView;

		public CardViewHolder(View itemView) {
			super(itemView);
			cardView = (PackageCardView) itemView;
		}
	}

	private class PackageAdapter extends RecyclerView.Adapter {
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindCardHolder((CardViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createCardHolder(parent, viewType);
		}

		public CardViewHolder createCardHolder(final ViewGroup parent, int viewType) {
			final View v;
			// getItemCount returns a list size, which is never below zero, so the package_item
			// layout is inflated here.
			if (getItemCount() > -1) {
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item,
						parent, false);
			} else {
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_big_item,
						parent, false);
			}

			SizeUtil.getInstance(parent.getContext()).scaleView(v);
			CardViewHolder holder = new CardViewHolder(v);
			return holder;
		}

		public void bindCardHolder(final CardViewHolder holder, final int position) {
			final PackageCardView card = holder.cardView;
			// The listeners below capture this position at bind time, so the card must be rebound
			// (for example through notifyDataSetChanged) whenever packageItems changes order.
			PackagesOfVideo.PackageBriefInfo item = packageItems.get(position);

			TLog.i("select_package", "onBindViewHolder: " + item.logo + "," + item.title + "," + item.id + "," + position);
			card.setIconUrl(item.logo);
			card.setText(item.title, item.type);
			card.setBackgroundResource(item.getCardBackgroundRes(isMember));
			card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					card.setSelectedText(hasFocus);
					if (hasFocus) {
						// The text under the row follows focus, showing the focused package's
						// description.
						describeView.setText(packageItems.get(position).description);
						FocusManager.getInstance().showFocus(v, card.getFocusView());
						if (card.getShimmerView() != null)
							card.getShimmerView().startShimmer();
					} else {
						FocusManager.getInstance().hideFocus(v, card.getFocusView());
						if (card.getShimmerView() != null)
							card.getShimmerView().stopShimmer();
					}
				}
			});

			card.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

					if (null != focusHelper) {
						// The key listener always returns false, so the key event still goes on to
						// normal focus movement after the border effect is updated.
						focusHelper.borderEffect(keyEvent, view, card.getFocusView(), false);
					}
					return false;
				}
			});
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickCard(position);
				}
			});

			//第一次手动让第一个item得到焦点。
			if (position == 0 && firstFocus) {
				// Only the first bind of position 0 takes focus, and focusHelper is given that
				// card as its starting item.
				firstFocus = false;
				card.requestFocus();
				if (focusHelper != null)
					focusHelper.setFirstFocusedItemView(card);
			}


			// Sent on every bind, so the same card can be reported more than once as it is
			// rebound.
			SaUtils.sendVipBuyExposure(holder.cardView.getContext(), item.type, item.id);
		}


		@Override
		public int getItemCount() {
			return packageItems.size();
		}
	}

	private class FocusLayoutManager extends LinearLayoutManager {

		public FocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
			super(context, orientation, reverseLayout);
		}



		@Override
		public View onInterceptFocusSearch(View focused, int direction) {

			// Only left and right moves from a view that is a RecyclerView child are handled here;
			// every other direction goes to the default search.
			if (focused != null && focused.getLayoutParams() instanceof RecyclerView.LayoutParams
					&& (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
				int childCount = getItemCount();
				int position = getPosition(focused);
				if (direction == View.FOCUS_LEFT) {
					position--;
				} else {
					position++;
				}
				// At either end the target position is out of range and the currently focused view
				// is returned, so focus stays put. Example: on card 0, pressing left keeps card 0
				// focused. For an in-range position that has no laid-out view, findViewByPosition
				// gives null, which lets RecyclerView fall back to its normal search.
				if (position >= 0 && position < childCount) {
					focused = findViewByPosition(position);
				}

			} else {
				focused = super.onInterceptFocusSearch(focused, direction);
			}
			return focused;
		}

	}
}
