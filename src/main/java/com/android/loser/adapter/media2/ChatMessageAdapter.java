/*
 * Renders a chat's EMMessage list as ListView rows. getItemViewType sorts each message into a
 * numeric row type from its body type, its parsed extras and its direction. getView inflates the
 * matching layout through createItemView and fills a ChatMessageHolder with only the views that
 * type needs. It then sets the timestamp, avatar and send spinner before handing the row to
 * bindText, bindShare, bindMedia or bindOrder. Taps on avatars and cards go to two shared
 * listeners that read the message or extras back from the tapped view's tag, while local send
 * buttons go to the hosting context.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.chat.UserCache;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.domain.me.EMShareParams;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.ImUtils;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class ChatMessageAdapter extends BaseMediaAdapter<EMMessage> {

    /**
     * Peer whose avatar is shown on received rows not sent by the service account; getView
     * dereferences it for those rows, so setUser must run before they are bound.
     */
    private UserBean user;
    /**
     * One instance serves every row: each avatar carries its message as a tag, which
     * MessageClickListener reads back on click.
     */
    private View.OnClickListener messageClickListener = new MessageClickListener(this);
    /**
     * Shared by all non-local share, media and order cards; each card's tag holds its parsed
     * extras, which ExtrasClickListener passes on.
     */
    private View.OnClickListener extrasClickListener = new ExtrasClickListener(this);

    public ChatMessageAdapter(Context context, List<EMMessage> items) {
        super(context, items);
    }

    /**
     * Maps a type code from getItemViewType to its layout and inflates it without a parent.
     * Receive and send variants of each kind sit at adjacent codes, e.g. 2 and 3 for shared cards,
     * while 101 and 102 are the local media and order rows.
     */
    private View createItemView(int type) {
        int resId = -1;
        switch (type) {
            case 0:
                resId = R.layout.item_chat_text_recv;
                break;
            case 1:
                resId = R.layout.item_chat_text_send;
                break;
            case 2:
                resId = R.layout.item_chat_share_recv;
                break;
            case 3:
                resId = R.layout.item_chat_share_send;
                break;
            case 4:
                resId = R.layout.item_chat_media_recv;
                break;
            case 5:
                resId = R.layout.item_chat_media_send;
                break;
            case 6:
                resId = R.layout.item_chat_order_recv;
                break;
            case 7:
                resId = R.layout.item_chat_order_send;
                break;
            case 101:
                resId = R.layout.item_chat_local_media;
                break;
            case 102:
                resId = R.layout.item_chat_local_order;
                break;
            case 404:
                resId = R.layout.item_chat_unsupport_recv;
                break;
            case 405:
                resId = R.layout.item_chat_unsupport_send;
                break;
            default:
                break;
        }
        return View.inflate(context, resId, null);
    }

    /**
     * Fills a share card (types 2 and 3), which getItemViewType assigns to any positive custom
     * type other than 6 and 7; the early return only covers extras that no longer parse or carry a
     * non-positive type.
     */
    private void bindShare(ChatMessageHolder holder, int position) {
        EMMessage message = items.get(position);
        EMMessageExtras extras = ImUtils.getInstance().parseExtras(message);
        if (extras == null || extras.getCustomType() <= 0) {
            return;
        }
        holder.shareLayout.setTag(extras);
        holder.shareLayout.setOnClickListener(extrasClickListener);

        // Custom types 1 and 2 get the same label; a type above 5 that reaches here, such as 8,
        // gets the unknown-type label.
        if (extras.getCustomType() == 1) {
            holder.typeText.setText("分享 媒体名片");
        } else if (extras.getCustomType() == 2) {
            holder.typeText.setText("分享 媒体名片");
        } else if (extras.getCustomType() == 3) {
            holder.typeText.setText("分享 文章");
        } else if (extras.getCustomType() == 4) {
            holder.typeText.setText("分享 媒体组");
        } else if (extras.getCustomType() == 5) {
            holder.typeText.setText("分享 文章组");
        } else {
            holder.typeText.setText("分享 未知类型");
        }

        // A null title or content becomes an empty string, so a recycled row never keeps the
        // previous message's text.
        holder.shareTitle.setText(extras.getTitle() == null ? "" : extras.getTitle().trim());
        holder.shareContent.setText(extras.getContent() == null ? "" : extras.getContent().trim());

        // Only custom type 1 goes through loadImage keyed by the media type from the nested
        // params; every other type loads the image URL directly, passing the launcher icon
        // resource.
        if (extras.getCustomType() == 1) {
            loadImage(extras.getExtras().getType(), extras.getImage(), holder.shareImage);
        } else {
            ImageLoaderManager.getInstance().display(extras.getImage(), holder.shareImage, R.mipmap.ic_launcher);
        }
    }

    /**
     * Fills a media card: the local row (type 101) wires its send button, other rows make the
     * whole card open its extras target. Name, image and price come from the nested EMShareParams
     * and are skipped when it is null.
     */
    private void bindMedia(ChatMessageHolder holder, int position, boolean local) {
        EMMessage message = items.get(position);
        EMMessageExtras extras = ImUtils.getInstance().parseExtras(message);
        if (extras == null || extras.getCustomType() <= 0) {
            return;
        }
        // Local rows require the adapter's context to implement View.OnClickListener, otherwise
        // the cast below throws ClassCastException.
        if (local) {
            holder.sendMsgText.setTag(extras);
            // the hosting context handles clicks on the local "send" button
            holder.sendMsgText.setOnClickListener((View.OnClickListener) context);
        } else {
            holder.shareLayout.setTag(extras);
            holder.shareLayout.setOnClickListener(extrasClickListener);
        }
        EMShareParams params = extras.getExtras();
        if (params != null) {
            // The media name is only set when the title view inflated from the layout is a
            // MediaTextView; any other view keeps its current text.
            if (holder.typeText  instanceof MediaTextView) {
                ((MediaTextView) holder.typeText).setMediaName(params.getType(), params.getMediaName());
            }
            holder.mediaImage.loadMediaImage(params.getType(), params.getMediaImage(), params.getAuth());
            holder.priceText.setText(FormatUtils.formatPriceWithSymbol(params.getPrice()));
        }
    }

    /**
     * Shows the text of a type 0 or 1 row; the cast relies on getItemViewType assigning these
     * codes only to TXT messages.
     */
    private void bindText(ChatMessageHolder holder, int position) {
        EMMessage message = items.get(position);
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        holder.typeText.setText(body.getMessage());
    }

    /**
     * Fills an order card, wiring clicks the same way as bindMedia, then adds order price, number
     * and time from the nested params.
     */
    private void bindOrder(ChatMessageHolder holder, int position, boolean local) {
        EMMessage message = items.get(position);
        EMMessageExtras extras = ImUtils.getInstance().parseExtras(message);
        if (extras == null || extras.getCustomType() <= 0) {
            return;
        }
        if (local) {
            holder.sendMsgText.setTag(extras);
            // the hosting context handles clicks on the local "send" button
            holder.sendMsgText.setOnClickListener((View.OnClickListener) context);
        } else {
            holder.shareLayout.setTag(extras);
            holder.shareLayout.setOnClickListener(extrasClickListener);
        }
        EMShareParams params = extras.getExtras();
        if (params != null) {
            if (holder.typeText  instanceof MediaTextView) {
                ((MediaTextView) holder.typeText).setMediaName(params.getType(), params.getMediaName());
            }
            holder.mediaImage.loadMediaImage(params.getType(), params.getMediaImage(), params.getAuth());
            StringBuilder builder = new StringBuilder();
            // Remote rows prefix the price with an order-price label, while the local row shows
            // only what formatPriceWithSymbol returns.
            if (!local) {
                builder.append("订单价格：");
            }
            builder.append(FormatUtils.formatPriceWithSymbol(params.getOrderPrice()));

            holder.orderPriceText.setText(builder.toString());
            holder.orderNoText.setText("订单编号：" + params.getOrderNo());
            // The order time is formatted with a year-month-day, 24-hour pattern down to seconds.
            holder.orderTimeText.setText("下单时间："
                    + DateFormatter.format2(params.getOrderTime(), "yyyy年MM月dd日 HH:mm:ss"));
        }
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Non-text messages become 404/405; text without usable extras 0/1; custom type 6 becomes 4/5,
     * or 101 when marked local; custom type 7 becomes 6/7, or 102 when local; any other positive
     * custom type 2/3. Within each pair the lower code is the received direction, e.g. a received,
     * non-local type 7 message yields 6.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = (EMMessage) getItem(position);
        int type = 0;
        if (message.getType() == EMMessage.Type.TXT) {
            EMMessageExtras extras = ImUtils.getInstance().parseExtras(message);
            if (extras == null || extras.getCustomType() <= 0) {
                type = message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
            } else if (extras.getCustomType() == 6) {
                if (extras.isLocal) {
                    type = 101;
                } else {
                    type = message.direct() == EMMessage.Direct.RECEIVE ? 4 : 5;
                }
            } else if (extras.getCustomType() == 7) {
                if (extras.isLocal) {
                    type = 102;
                } else {
                    type = message.direct() == EMMessage.Direct.RECEIVE ? 6 : 7;
                }
            } else {
                type = message.direct() == EMMessage.Direct.RECEIVE ? 2 : 3;
            }
        } else {
            type = message.direct() == EMMessage.Direct.RECEIVE ? 404 : 405;
        }
        return type;
    }

    /**
     * ListView requires every type code to lie in 0..getViewTypeCount()-1, so the count is one
     * above the largest code, 405; only twelve of the 406 slots are used.
     */
    @Override
    public int getViewTypeCount() {
        return 406;
    }

    /**
     * ListView only hands back a convertView of the same type, so a reused holder's filled fields
     * match the type being bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ChatMessageHolder holder = null;
        EMMessage message = items.get(position);

        if (convertView == null) {
            convertView = createItemView(type);
            holder = new ChatMessageHolder();

            // Each block looks up only the views present in that type's layout; the other holder
            // fields stay null.
            if (type == 2 || type == 3) {
                holder.shareContent = (LTextView) convertView.findViewById(R.id.share_content_tv);
                holder.shareTitle = (LTextView) convertView.findViewById(R.id.share_title_tv);
                holder.shareImage = (LImageView) convertView.findViewById(R.id.share_img_iv);
                holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.share_rl);
            }
            if (type == 4 || type == 5 || type == 101) {
                holder.priceText = (LTextView) convertView.findViewById(R.id.price_tv);
                holder.mediaImage = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
                holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.share_rl);
                if (type == 101) {
                    holder.sendMsgText = (TextView) convertView.findViewById(R.id.send_msg_tv);
                }
            }
            if (type == 6 || type == 7 || type == 102) {
                holder.orderPriceText = (LTextView) convertView.findViewById(R.id.order_price_tv);
                holder.orderNoText = (LTextView) convertView.findViewById(R.id.order_num_tv);
                holder.orderTimeText = (LTextView) convertView.findViewById(R.id.order_time_tv);
                holder.mediaImage = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
                holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.share_rl);
                if (type == 102) {
                    holder.sendMsgText = (TextView) convertView.findViewById(R.id.send_msg_tv);
                }
            }

            // Title, avatar and time views are looked up for every type, so every layout is
            // expected to define title_tv, img_iv and time_tv.
            holder.typeText = (LTextView) convertView.findViewById(R.id.title_tv);
            holder.headImage = (LImageView) convertView.findViewById(R.id.img_iv);
            holder.timeText = (LTextView) convertView.findViewById(R.id.time_tv);
            // The progress bar is looked up only when the row is first built for a sent message.
            if (message.direct() == EMMessage.Direct.SEND) {
                holder.sendProgress = (ProgressBar) convertView.findViewById(R.id.progress_pb);
            }

            convertView.setTag(holder);
        } else {
            holder = (ChatMessageHolder) convertView.getTag();
        }

        // Tag and listener are reset on every bind because the view may be recycled from another
        // message.
        holder.headImage.setTag(message);
        holder.headImage.setOnClickListener(messageClickListener);

        // The first row always shows its time; later rows hide it when ImUtils.isWithinFiveMinutes
        // reports this and the previous message as close, so a burst of messages shares one label.
        // Both branches set visibility because recycled rows may carry either state.
        if (position == 0) {
            holder.timeText.setText(ImUtils.formatConversationTime(message.getMsgTime()));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            if (ImUtils.isWithinFiveMinutes(message.getMsgTime(), items.get(position - 1).getMsgTime())) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setText(ImUtils.formatConversationTime(message.getMsgTime()));
                holder.timeText.setVisibility(View.VISIBLE);
            }
        }

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // Messages from the service account show the launcher icon; other received messages
            // load the avatar of the peer from setUser.
            if (ImUtils.getServiceUserId().equals(message.getUserName())) {
                holder.headImage.setImageResource(R.mipmap.ic_launcher);
            } else {
                ImageLoaderManager.getInstance().display(user.getHeadImg(),
                        holder.headImage, R.mipmap.icon_user_cover_default);
            }
        } else {
            // Sent rows use the signed-in user from UserCache; this local shadows the user field.
            UserBean user = UserCache.getInstance().getCurrentUser();
            ImageLoaderManager.getInstance().display(user.getHeadImg(),
                    holder.headImage, R.mipmap.icon_user_cover_default);
        }

        if (message.direct() == EMMessage.Direct.SEND) {
            // The spinner stays visible for any status other than SUCCESS.
            if (message.status() == EMMessage.Status.SUCCESS) {
                holder.sendProgress.setVisibility(View.GONE);
            } else {
                holder.sendProgress.setVisibility(View.VISIBLE);
            }
        }

        switch (type) {
            case 0:
            case 1:
                bindText(holder, position);
                break;
            case 2:
            case 3:
                bindShare(holder, position);
                break;
            case 4:
            case 5:
                bindMedia(holder, position, false);
                break;
            case 6:
            case 7:
                bindOrder(holder, position, false);
                break;
            case 101:
                // Local cards never show a send spinner, whatever their status.
                holder.sendProgress.setVisibility(View.GONE);
                bindMedia(holder, position, true);
                break;
            case 102:
                holder.sendProgress.setVisibility(View.GONE);
                bindOrder(holder, position, true);
                break;
            default:
                break;
        }
        return convertView;
    }

}
