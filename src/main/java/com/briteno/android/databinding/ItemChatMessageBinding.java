/*
 * Binds the item_chat_message layout, whose root is a ConstraintLayout, to typed fields for its
 * bubble layout, two text views and an image view. Both inflate overloads inflate the layout and
 * pass the new root to bind. bind finds the four children by id, reuses the root as
 * mainChatMessageLayout, and throws on the first id it cannot find.
 */
package com.briteno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briteno.android.R;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chatMessageBubbleLayout;

  @NonNull
  public final TextView chatMessageText;

  @NonNull
  public final TextView chatMessageTranslateText;

  @NonNull
  public final ImageView ivLines;

  /**
   * Same object as rootView; bind casts the root instead of searching for this view.
   */
  @NonNull
  public final ConstraintLayout mainChatMessageLayout;

  private ItemChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chatMessageBubbleLayout, @NonNull TextView chatMessageText,
      @NonNull TextView chatMessageTranslateText, @NonNull ImageView ivLines,
      @NonNull ConstraintLayout mainChatMessageLayout) {
    this.rootView = rootView;
    this.chatMessageBubbleLayout = chatMessageBubbleLayout;
    this.chatMessageText = chatMessageText;
    this.chatMessageTranslateText = chatMessageTranslateText;
    this.ivLines = ivLines;
    this.mainChatMessageLayout = mainChatMessageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the new root comes back rather than the parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the view that came back null. With
    // all four found, control reaches the return and never leaves the block early.
    missingId: {
      id = R.id.chatMessageBubbleLayout;
      // Searches below rootView for the id; a view of another class under that id throws
      // ClassCastException at this assignment.
      LinearLayout chatMessageBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBubbleLayout == null) {
        break missingId;
      }

      id = R.id.chatMessageText;
      TextView chatMessageText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageText == null) {
        break missingId;
      }

      id = R.id.chatMessageTranslateText;
      TextView chatMessageTranslateText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTranslateText == null) {
        break missingId;
      }

      id = R.id.ivLines;
      ImageView ivLines = ViewBindings.findChildViewById(rootView, id);
      if (ivLines == null) {
        break missingId;
      }

      // Cannot fail by absence, only by a root that is not a ConstraintLayout.
      ConstraintLayout mainChatMessageLayout = (ConstraintLayout) rootView;

      return new ItemChatMessageBinding((ConstraintLayout) rootView, chatMessageBubbleLayout,
          chatMessageText, chatMessageTranslateText, ivLines, mainChatMessageLayout);
    }
    // Converts the id left over from the break into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
