/*
 * Gives typed access to the views of the fragment_my layout. Both inflate overloads build the view
 * tree from R.layout.fragment_my and pass its root to bind. bind looks up 27 child views by id in
 * a fixed order, then passes them, with the root cast to LinearLayout, to the private constructor.
 * The resulting object only holds those references in final fields and keeps no other state.
 * Whether a caller inflates a fresh tree or binds one inflated elsewhere, a missing id stops
 * construction with a NullPointerException that names it.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.circle.RcImageViewNatif;
import com.dalronex.light.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot with its LinearLayout type. bind
   * casts the given root to LinearLayout, so a layout whose top element is another class fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is filled once by the constructor from a lookup in bind and is never
   * reassigned. bind throws before construction if any lookup returns null, so none of these
   * fields is null on a built instance.
   */
  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final ImageView ivCount;

  @NonNull
  public final ImageView ivDeleteLog;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMySet;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llModule2;

  @NonNull
  public final RcImageViewNatif myHead;

  @NonNull
  public final RelativeLayout rlAlarm;

  @NonNull
  public final RelativeLayout rlCount;

  @NonNull
  public final RelativeLayout rlDeleteLog;

  @NonNull
  public final RelativeLayout rlFault;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlFriend;

  @NonNull
  public final RelativeLayout rlHeadName;

  @NonNull
  public final RelativeLayout rlLog;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final RelativeLayout rlMySet;

  @NonNull
  public final RelativeLayout rlRecommend;

  @NonNull
  public final TextView tvAlarmCount;

  @NonNull
  public final TextView tvFaultCount;

  @NonNull
  public final TextView tvHeadName;

  @NonNull
  public final TextView userName;

  /**
   * Only stores its arguments, and their order must match the call at the end of bind. Several
   * parameters share a type (ten ImageViews, eleven RelativeLayouts), so a swapped argument would
   * still compile and would bind the wrong view to a field.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlarm,
      @NonNull ImageView ivCount, @NonNull ImageView ivDeleteLog, @NonNull ImageView ivDot,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivFriend, @NonNull ImageView ivMessage,
      @NonNull ImageView ivMySet, @NonNull ImageView ivRecommend, @NonNull ImageView ivShare,
      @NonNull LinearLayout llModule2, @NonNull RcImageViewNatif myHead,
      @NonNull RelativeLayout rlAlarm, @NonNull RelativeLayout rlCount,
      @NonNull RelativeLayout rlDeleteLog, @NonNull RelativeLayout rlFault,
      @NonNull RelativeLayout rlFeedback, @NonNull RelativeLayout rlFriend,
      @NonNull RelativeLayout rlHeadName, @NonNull RelativeLayout rlLog,
      @NonNull RelativeLayout rlMsg, @NonNull RelativeLayout rlMySet,
      @NonNull RelativeLayout rlRecommend, @NonNull TextView tvAlarmCount,
      @NonNull TextView tvFaultCount, @NonNull TextView tvHeadName, @NonNull TextView userName) {
    this.rootView = rootView;
    this.ivAlarm = ivAlarm;
    this.ivCount = ivCount;
    this.ivDeleteLog = ivDeleteLog;
    this.ivDot = ivDot;
    this.ivFeedback = ivFeedback;
    this.ivFriend = ivFriend;
    this.ivMessage = ivMessage;
    this.ivMySet = ivMySet;
    this.ivRecommend = ivRecommend;
    this.ivShare = ivShare;
    this.llModule2 = llModule2;
    this.myHead = myHead;
    this.rlAlarm = rlAlarm;
    this.rlCount = rlCount;
    this.rlDeleteLog = rlDeleteLog;
    this.rlFault = rlFault;
    this.rlFeedback = rlFeedback;
    this.rlFriend = rlFriend;
    this.rlHeadName = rlHeadName;
    this.rlLog = rlLog;
    this.rlMsg = rlMsg;
    this.rlMySet = rlMySet;
    this.rlRecommend = rlRecommend;
    this.tvAlarmCount = tvAlarmCount;
    this.tvFaultCount = tvFaultCount;
    this.tvHeadName = tvHeadName;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no layout params and the
    // root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the layout's own root, and bind would then search and cast the wrong view. Passing parent
    // still lets the root's layout_* attributes produce layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // Attaching is done by hand after inflation. Calling with attachToParent true and a null
    // parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is added, so a missing view throws while the root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree inflated elsewhere, provided its top view is a LinearLayout and all 27 ids
   * sit below it. ViewBindings.findChildViewById returns null when nothing matches.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, and the first null skips all later lookups. For
    // example, if iv_dot is absent, then iv_alarm, iv_count and iv_delete_log are found, id is
    // left as R.id.iv_dot, and control jumps to the throw.
    missingId: {
      id = R.id.iv_alarm;
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_count;
      ImageView ivCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCount == null) {
        break missingId;
      }

      id = R.id.iv_delete_log;
      ImageView ivDeleteLog = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteLog == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_friend;
      ImageView ivFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFriend == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_my_set;
      ImageView ivMySet = ViewBindings.findChildViewById(rootView, id);
      if (ivMySet == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_module2;
      LinearLayout llModule2 = ViewBindings.findChildViewById(rootView, id);
      if (llModule2 == null) {
        break missingId;
      }

      id = R.id.my_head;
      // The result type comes from the variable, so the element with id my_head must be an
      // RcImageViewNatif or a subclass. Any other class throws ClassCastException on this
      // assignment rather than reporting a missing view.
      RcImageViewNatif myHead = ViewBindings.findChildViewById(rootView, id);
      if (myHead == null) {
        break missingId;
      }

      id = R.id.rl_alarm;
      RelativeLayout rlAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarm == null) {
        break missingId;
      }

      id = R.id.rl_count;
      RelativeLayout rlCount = ViewBindings.findChildViewById(rootView, id);
      if (rlCount == null) {
        break missingId;
      }

      id = R.id.rl_delete_log;
      RelativeLayout rlDeleteLog = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteLog == null) {
        break missingId;
      }

      id = R.id.rl_fault;
      RelativeLayout rlFault = ViewBindings.findChildViewById(rootView, id);
      if (rlFault == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_friend;
      RelativeLayout rlFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlFriend == null) {
        break missingId;
      }

      id = R.id.rl_head_name;
      RelativeLayout rlHeadName = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadName == null) {
        break missingId;
      }

      id = R.id.rl_log;
      RelativeLayout rlLog = ViewBindings.findChildViewById(rootView, id);
      if (rlLog == null) {
        break missingId;
      }

      id = R.id.rl_msg;
      RelativeLayout rlMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.rl_my_set;
      RelativeLayout rlMySet = ViewBindings.findChildViewById(rootView, id);
      if (rlMySet == null) {
        break missingId;
      }

      id = R.id.rl_recommend;
      RelativeLayout rlRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommend == null) {
        break missingId;
      }

      id = R.id.tv_alarm_count;
      TextView tvAlarmCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmCount == null) {
        break missingId;
      }

      id = R.id.tv_fault_count;
      TextView tvFaultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCount == null) {
        break missingId;
      }

      id = R.id.tv_head_name;
      TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadName == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The root's own class is checked only here,
      // after every child was found.
      return new FragmentMyBinding((LinearLayout) rootView, ivAlarm, ivCount, ivDeleteLog, ivDot,
          ivFeedback, ivFriend, ivMessage, ivMySet, ivRecommend, ivShare, llModule2, myHead,
          rlAlarm, rlCount, rlDeleteLog, rlFault, rlFeedback, rlFriend, rlHeadName, rlLog, rlMsg,
          rlMySet, rlRecommend, tvAlarmCount, tvFaultCount, tvHeadName, userName);
    }
    // getResourceName gives the full package:type/entry name, which in the example above ends in
    // id/iv_dot. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never built partially: a caller either gets every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
