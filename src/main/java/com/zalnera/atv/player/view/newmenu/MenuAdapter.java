/*
 * Feeds a RecyclerView menu from a list of MenuItem rows, where each row's type number picks both
 * a layout and a holder class. onCreateViewHolder inflates the layout and wraps it in the holder
 * for that type. onBindViewHolder casts the holder back by the same number and hands it the row's
 * subItems, its data unboxed as an Integer, and whichever shared collaborators that type uses. The
 * callback, play manager, definitions and URL map live in fields filled by setters and are only
 * read at bind time, so rows pick up a changed value only when they are bound again, for example
 * after updateItems.
 */
package com.zalnera.atv.player.view.newmenu;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.view.newmenu.holder.BaseMenuHolder;
import com.zalnera.atv.player.view.newmenu.holder.ClarityHolder;
import com.zalnera.atv.player.view.newmenu.holder.DefinitionMenuHolder;
import com.zalnera.atv.player.view.newmenu.holder.EmptyHolder;
import com.zalnera.atv.player.view.newmenu.holder.EpisodeNumberHolder;
import com.zalnera.atv.player.view.newmenu.holder.HighlightsHolder;
import com.zalnera.atv.player.view.newmenu.holder.NumberListHolder;
import com.zalnera.atv.player.view.newmenu.holder.NumberListHolder2;
import com.zalnera.atv.player.view.newmenu.holder.NumberSetHolder;
import com.zalnera.atv.player.view.newmenu.holder.PlaceholderHolder;
import com.zalnera.atv.player.view.newmenu.holder.PlayerSchemeHolder;
import com.zalnera.atv.player.view.newmenu.holder.PlayerSelectHolder;
import com.zalnera.atv.player.view.newmenu.holder.RelatedFeaturesHolder;
import com.zalnera.atv.player.view.newmenu.holder.SetHomeHolder;
import com.zalnera.atv.player.view.newmenu.holder.SkipHeadTailHolder;
import com.zalnera.atv.player.view.newmenu.holder.TidbitListHolder;
import com.zalnera.atv.player.view.newmenu.holder.VideoDetailHolder;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Row list shared by reference with the caller; getItemCount, getItemViewType and
     * onBindViewHolder all index into it, so changing it from outside without a notify call leaves
     * the RecyclerView out of step with its contents.
     */
    private ArrayList<MenuItem> mItems;
    /**
     * Map from definition to play URL, read only when a type 19 row binds and handed straight to
     * its DefinitionMenuHolder.
     */
    private TreeMap<IPlayer.Definition, PlayURL> mUrls;
    /**
     * Control callback given to rows of types 1, 2, 17, 18, 19 and 20; other types never receive
     * it.
     */
    private PlayerControlCallback callback;
    /**
     * Definition list passed only to type 19 rows, alongside mUrls.
     */
    private List<IPlayer.Definition> allDefinitions;
    /**
     * Play manager handed through setPlayManager to rows of types 1, 2, 3, 4, 6, 7, 8, 9, 16 and
     * 21.
     */
    private HistoryPlayManager playerManager;

    /**
     * The list is kept as given; a null list makes getItemCount throw NullPointerException on the
     * first layout pass.
     */
    public MenuAdapter(ArrayList<MenuItem> items) {
        this.mItems = items;
    }

    /**
     * Only stores the map; no rows are redrawn, so type 19 rows already on screen keep the
     * previous map until they are bound again.
     */
    public void setUrlMap(TreeMap<IPlayer.Definition, PlayURL> urls) {
        this.mUrls = urls;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The row's type is used directly as the view type, so the same number selects the layout in
     * onCreateViewHolder and the cast in onBindViewHolder; a new row type needs a case in both
     * switches.
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    /**
     * Each case inflates its layout without attaching it to the parent, rescales it by the screen
     * width scale factor, then wraps it in the holder class for that type. Several types share a
     * layout: 1 and 3 both use player_menu_ft_item, and 4, 6, 18, 20 and 21 all use
     * player_menu_num_item, so only the holder class tells those rows apart.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        BaseMenuHolder holder = null;
        switch (type) {
            // Types 0 and 5 get a holder here but have no case in onBindViewHolder, so nothing is
            // ever bound to them after creation.
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_gone_view, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new PlaceholderHolder(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_ft_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new ClarityHolder(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_eng_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new PlayerSelectHolder(view);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_ft_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new SkipHeadTailHolder(view);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_num_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new TidbitListHolder(view);
                break;
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_gonel_view, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new EmptyHolder(view);
                break;
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_num_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new NumberListHolder2(view);
                break;
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_numset_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new NumberSetHolder(view);
                break;
            }
            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_fk_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new PlayerSchemeHolder(view);
                break;
            }
            case 9: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_click_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new VideoDetailHolder(view);
                break;
            }
            case 16: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_start_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new SetHomeHolder(view);
                break;
            }
            case 17: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_live_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new RelatedFeaturesHolder(view);
                break;
            }
            case 18: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_num_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new EpisodeNumberHolder(view);
                break;
            }
            case 19: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_sportsft_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new DefinitionMenuHolder(view);
                break;
            }
            case 20: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_num_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new NumberListHolder(view);
                break;
            }
            case 21: {
                View view = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.player_menu_num_item, parent, false);
                SizeUtil.resetViewWithScale(view, SizeUtil.screenWidthScale);
                holder = new HighlightsHolder(view);
                break;
            }

        }
        return holder;
    }

    /**
     * Casts the holder to the class created for the same type and passes it the row's subItems
     * and, for most types, data unboxed as an Integer. A row whose data is not an Integer throws
     * ClassCastException, and null data throws NullPointerException on unboxing; types 9, 16 and
     * 21 never read data.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItem item = mItems.get(position);
        switch (item.type) {
            case 1:
                ClarityHolder clarityHolder = (ClarityHolder) holder;
                clarityHolder.setCallback(callback);
                clarityHolder.setPlayManager(playerManager);
                clarityHolder.bindOptions(item.subItems, (Integer) item.data);
                break;
            case 2:
                PlayerSelectHolder selectHolder = (PlayerSelectHolder) holder;
                selectHolder.setCallback(callback);
                selectHolder.setPlayManager(playerManager);
                // Type 2 is the only type that also receives the row's checked flag.
                selectHolder.setItems(item.subItems, (Integer) item.data, item.checked);
                break;
            case 3:
                SkipHeadTailHolder skipHeadTailHolder = (SkipHeadTailHolder) holder;
                skipHeadTailHolder.setPlayManager(playerManager);
                skipHeadTailHolder.setItems(item.subItems, (Integer) item.data);
                break;
            case 4:
                TidbitListHolder tidbitListHolder = (TidbitListHolder) holder;
                tidbitListHolder.setPlayManager(playerManager);
                // The flag is true only for the second-to-last row. With 8 rows, position 6 gives
                // 6 == 8 - 2, so TidbitListHolder treats that row as last; every other position
                // gives false.
                tidbitListHolder.setVideos(item.subItems, (Integer) item.data, !(position != getItemCount() - 2));
                break;
            case 6:
                NumberListHolder2 viewHolderall = (NumberListHolder2) holder;
                viewHolderall.setPlayManager(playerManager);
                viewHolderall.showVideos(item.subItems, (Integer) item.data);
                break;
            case 7:
                NumberSetHolder s5SetHolder = (NumberSetHolder) holder;
                s5SetHolder.setPlayManager(playerManager);
                s5SetHolder.setVideos(item.subItems, (Integer) item.data);
                break;
            case 8:
                PlayerSchemeHolder schemeHolder = (PlayerSchemeHolder) holder;
                schemeHolder.setPlayManager(playerManager);
                schemeHolder.bindOptions(item.subItems, (Integer) item.data);
                break;
            case 9:
                VideoDetailHolder videoHolder = (VideoDetailHolder) holder;
                videoHolder.setPlayManager(playerManager);
                videoHolder.setTexts(item.subItems);
                break;
            case 16:
                // Type 16 gets only the play manager; its subItems and data are not used.
                SetHomeHolder setHomeHolder = (SetHomeHolder) holder;
                setHomeHolder.setPlayManager(playerManager);
                break;
            case 17:
                RelatedFeaturesHolder relatedFeaturesHolder = (RelatedFeaturesHolder) holder;
                relatedFeaturesHolder.setCallback(callback);
                // Type 17 reads only data, as a mode number, and ignores subItems.
                relatedFeaturesHolder.setMode((Integer) item.data);
                break;
            case 18:
                EpisodeNumberHolder numberHolder = (EpisodeNumberHolder) holder;
                numberHolder.setCallback(callback);
                numberHolder.setItems(item.subItems, (Integer) item.data);
                break;
            case 19:
                DefinitionMenuHolder definitionMenuHolder = (DefinitionMenuHolder) holder;
                // Type 19 is the only type that receives mUrls and allDefinitions, and both are
                // set before its items.
                definitionMenuHolder.setPlayUrls(mUrls);
                definitionMenuHolder.setDefinitions(allDefinitions);
                definitionMenuHolder.setCallback(callback);
                definitionMenuHolder.setItems(item.subItems, (Integer) item.data);
                break;
            case 20:
                NumberListHolder numberListHolder = (NumberListHolder) holder;
                numberListHolder.setCallback(callback);
                numberListHolder.setItems(item.subItems, (Integer) item.data);
                break;
            case 21:
                HighlightsHolder highlightsHolder = (HighlightsHolder) holder;
                highlightsHolder.setPlayManager(playerManager);
                highlightsHolder.setRecommendations(item.subItems);
                break;
        }
    }

    /**
     * Like setUrlMap, this only stores the list; bound rows see it on their next bind.
     */
    public void setDefinitions(List<IPlayer.Definition> definitions) {
        this.allDefinitions = definitions;
    }

    /**
     * Stored for the next bind; rows already bound keep whatever callback they were given.
     */
    public void setCallback(PlayerControlCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the list reference and redraws every row, so each visible holder is bound again
     * with the current callback, manager, definitions and URL map.
     */
    public void updateItems(ArrayList<MenuItem> list) {
        this.mItems = list;
        this.notifyDataSetChanged();
    }

    /**
     * Stored for the next bind only, like the other setters.
     */
    public void setPlayerManager(HistoryPlayManager manager) {
        this.playerManager = manager;
    }
}
