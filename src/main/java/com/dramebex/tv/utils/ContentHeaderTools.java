/*
 * Binds an Item to a header layout of thumbnail, texts and tool buttons, and handles that header's
 * clicks: play, like, dislike, share, info sheet, reminders and my-list. The constructor looks up
 * the views and registers listeners for thumbnail, reminders, my-list and share; setBinding then
 * fills the views from the item and attaches the like, dislike and info listeners, so it must run
 * before any click is handled. Every click goes through the single clickListener, which dispatches
 * on view id to helpers that call server interactors with the session user's API key and report
 * the outcome through an Action<Boolean> callback. A vote changes the item's counts and vote type
 * in place and redraws the buttons through updateVotation.
 */
package com.dramebex.tv.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramebex.tv.R;
import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.LocalCalendarEvent;
import com.dramebex.tv.domain.entities.content.CardType;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.PromotionContent;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.http.SimpleHttpStateEntry;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.dramebex.tv.domain.interactor.MyListInteractor;
import com.dramebex.tv.domain.interactor.MyRemindersInteractor;
import com.dramebex.tv.domain.interactor.VotationInteractor;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.dramebex.tv.ui.fragment.NewsChannelDescriptiveSheetFragment;
import com.dramebex.tv.ui.fragment.SeriesDescriptiveSheetFragment;
import com.jgodinez.log4android.Logger;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.List;

public class ContentHeaderTools<T extends Item> {
	
	/* VOTATIONS */
	private static final int NONE    = 1;	
	private static final int LIKE    = 2;
	private static final int DISLIKE = 3;	
	
	/**
	 * Status value for showCustomToast that selects the tick icon; any other value shows the error
	 * icon.
	 */
	public static final int SUCCESS = 1;
	
	// VIEWS
	private ImageView mThumbnail;
	private ImageView mContentType;
	private View      mImgPlay;
	private ProgressBar mProgressPercentage;
	private TextView  mTitle;
	private TextView  mDescription;
	private TextView  mEmissionDescription;	
	private TextView  mProgramName;
	private TextView  mSchedule;
	private TextView  mHostCast;
	
	// TOOLS
	private Button mLikeTool;
	private Button mDislikeTool;
	private Button mViewsTool;
	private View   mRemindersTool;
	private View   mSharesTool;
	private Button mMyListTool;
	private View   mInformation;
	
	
	/**
	 * Shared by every tool, with the view id choosing the action; ids without a case are ignored.
	 * Every branch reads mItem, so a click before setBinding has no item to act on.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View pView) {
			switch (pView.getId()) {				
				case R.id.img_thumbnail:					
					NavigationManager.playVideo(pView.getContext(), mItem);
					break;
				
				case R.id.like_tool:
					makeVotation(LIKE);
					break;
						
				case R.id.dislike_tool:
					makeVotation(DISLIKE);
					break;
				
				// Shares the program name as subject and the item URL as body, with the app name
				// as the chooser title.
				case R.id.shares_tool:
					shareContent(pView.getContext(), mItem.mProgram, mItem.mUrl, 
									pView.getResources().getString(R.string.app_name));
					break;
					
				case R.id.ic_info:
					Fragment fragment = null;
					// Only descriptive news-channel and descriptive series card types open a
					// sheet; any other type leaves fragment null and the click does nothing.
					CardType cardType = CardType.fromInt(mItem.mProgramCardType);
					if(cardType == CardType.DESCRIPTIVE_NEWS_CHANNEL) {
						fragment = NewsChannelDescriptiveSheetFragment.newInstance(mItem);
					} else if(cardType == CardType.DESCRIPTIVE_SERIE) {
						fragment = SeriesDescriptiveSheetFragment.newInstance(mItem);
					}
					if(fragment != null) {
						mNavigationManager.changePresentation(fragment, true);
					}
					break;
					
				case R.id.reminders_tool:
					// Calendar events are added first. The reminder is stored on the server only
					// when at least one event was created, and the local event ids are recorded
					// only after the server accepts it; if it refuses, the events are removed.
					if(mItem.hasReminders()){
                        CalendarManager manager = CalendarManager.getInstance();
                        manager.addEvents(mItem.mProgram, mItem.mTitle, mItem.mReminderList, new Action<List<Long>>() {
							@Override
                            public void setType(final List<Long> eventList) {
                                // A null or empty list means no calendar event was created, so the
                                // server is not asked and the icon stays as it was.
                                if (eventList!= null && eventList.size() > 0){
                                    ContentHeaderTools.addReminder(mItem.mId, pView.getContext(), new Action<Boolean>() {
                                        @Override
                                        public void setType(Boolean success) {
                                            if(success) {
                                                ((ImageButton)mRemindersTool).setImageResource(R.drawable.ic_event_available_white_24dp);
                                                LocalCalendarEvent localCalendarEvent = new LocalCalendarEvent();
                                                localCalendarEvent.mItemId = mItem.mId;
                                                localCalendarEvent.mEventList = eventList;
                                                ApplicationManager.addLocalCalendarEvent(localCalendarEvent);
                                            } else {
                                                ((ImageButton)mRemindersTool).setImageResource(R.drawable.ic_event_note_white_24dp);
                                                manager.removeEvents(eventList);
                                            }

                                        }
                                    });
                                }
							}
						});						
					} else {
						ContentHeaderTools.showSimpleToast(mContext, mContext.getString(R.string.ok_message_empty_reminders));
					}
				break;
				
				case R.id.my_list_tool:
					// The tag holds the Boolean my-list state, first set by setBinding and then
					// kept by the callbacks below.
					boolean isInMyList = (boolean)mMyListTool.getTag();
					if(isInMyList) {
						removeBookmark(mItem.mId, pView.getContext(), new Action<Boolean>(){
							@Override
							public void setType(Boolean success) {
								// After a remove, success means the item is no longer listed, so
								// the tag becomes false; on failure it stays true and the check
								// icon is shown again.
								mMyListTool.setTag(!success);
								if(success){
									mMyListTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playlist_add_white_24dp, 0, 0, 0);
								} else {
									mMyListTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playlist_add_check_white_24dp, 0, 0, 0);
								}								
							}
						});
					} else {
						addBookmark(mItem.mId, pView.getContext(), new Action<Boolean>(){
							@Override
							public void setType(Boolean success) {
								// After an add, the tag simply mirrors success, and the icon
								// follows it.
								mMyListTool.setTag(success);
								if(success){
									mMyListTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playlist_add_check_white_24dp, 0, 0, 0);
								} else {
									mMyListTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playlist_add_white_24dp, 0, 0, 0);
								}
							}
						});					
					}
				break;
			}	
		}
	};	
	
	/**
	 * Item currently shown; null until setBinding is called.
	 */
	private T mItem;
	private Context mContext;
	private NavigationManager mNavigationManager;
	/**
	 * Vote type of the request just sent, read by updateTotalLikesDislikes when the reply arrives;
	 * 0 until the first vote.
	 */
	private int currentVoteType = 0;
	
	/**
	 * Context and view are mandatory; the navigation manager is not checked and is used only by
	 * the info click.
	 */
	public ContentHeaderTools(Context pContext, View pView, NavigationManager pNavigationManager) {
		if(pContext == null) {
			throw new NullPointerException("Context is required");
		}
		if(pView == null) {
			throw new NullPointerException("View is required");
		}
		mContext = pContext;
        mNavigationManager = pNavigationManager;

		// Each of these ids must exist in pView's layout, since setListeners and setBinding call
		// methods on the views without checking for null.
		mThumbnail     = (ImageView)pView.findViewById(R.id.img_thumbnail);
		mContentType   = (ImageView)pView.findViewById(R.id.img_content_type);        
		mImgPlay       = pView.findViewById(R.id.img_play);
        mProgressPercentage = (ProgressBar)pView.findViewById(R.id.progress_percentage);
		mEmissionDescription = (TextView)pView.findViewById(R.id.txt_emission_description);
		mTitle         = (TextView)pView.findViewById(R.id.txt_title);					
		mDescription   = (TextView)pView.findViewById(R.id.txt_description);		
		mProgramName   = (TextView)pView.findViewById(R.id.txt_program_name);
		mSchedule      = (TextView)pView.findViewById(R.id.txt_schedule);
		mHostCast      = (TextView)pView.findViewById(R.id.txt_host_cast);		
		mLikeTool      = (Button)pView.findViewById(R.id.like_tool);
		mDislikeTool   = (Button)pView.findViewById(R.id.dislike_tool);
		mViewsTool     = (Button)pView.findViewById(R.id.views_tool);
		mRemindersTool = pView.findViewById(R.id.reminders_tool);
		mMyListTool    = (Button)pView.findViewById(R.id.my_list_tool);
		mSharesTool    = pView.findViewById(R.id.shares_tool);
		mInformation   = pView.findViewById(R.id.ic_info);
		
		// Like, dislike and info listeners are attached later, in setBinding, because they depend
		// on the bound item.
		setListeners();
	}
	
	/**
	 * Rebinds every view to pItem, setting visibility in both directions each time, so one
	 * instance can be reused for successive items and a view hidden for one item reappears for the
	 * next. A null item is rejected before any view is touched.
	 */
	public void setBinding(T pItem) {
		if(pItem == null) {
			throw new NullPointerException("Item is required");
		}
		mItem = pItem;
		
		ImageLoader.withLongPlaceholder(mContext, mItem.mThumbnail, mThumbnail);

		PromotionContent promotionContent = mItem.mPromotionContent;
		if(promotionContent != null) {
			String imageName = promotionContent.getResourceIdentifier();
			// getIdentifier resolves the promotion's resource name to a drawable id, returning 0
			// when no drawable has that name.
			int resID = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
			mContentType.setVisibility(View.VISIBLE);
			mContentType.setImageResource(resID);
		} else {
			mContentType.setVisibility(View.GONE);
		}
		
		updateVotation();
		
		mLikeTool.setVisibility(View.VISIBLE);
		mDislikeTool.setVisibility(View.VISIBLE);
		
		// View count, play overlay and my-list button apply only to items with video. The my-list
		// tag is set only on this path, and the button can be clicked only on this path because it
		// is hidden otherwise.
		if(mItem.hasVideo()) {
			mViewsTool.setVisibility(View.VISIBLE);
			if(!SystemUtils.isNullOrEmpty(mItem.mViewCount)) {
				mViewsTool.setText(mItem.mViewCount);
			} else {
				mViewsTool.setText("0");
			}
			mImgPlay.setVisibility(View.VISIBLE);	
			mMyListTool.setVisibility(View.VISIBLE);
			mMyListTool.setTag(mItem.mInMyList);
			if(mItem.mInMyList) {
				mMyListTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playlist_add_check_white_24dp, 0, 0, 0);
			} else {
				mMyListTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_playlist_add_white_24dp, 0, 0, 0);
			}				
		} else {
			mViewsTool.setVisibility(View.GONE);
			mImgPlay.setVisibility(View.GONE);	
			mMyListTool.setVisibility(View.GONE);
		}
        // Zero or negative progress hides the bar and resets it to 0.
        if(mItem.mProgressPercentage > 0) {
            mProgressPercentage.setVisibility(View.VISIBLE);
            mProgressPercentage.setProgress(mItem.mProgressPercentage);
        } else {
            mProgressPercentage.setProgress(0);
            mProgressPercentage.setVisibility(View.GONE);
        }
		checkIfNullOrEmpty(mEmissionDescription, mItem.mEmissionDescription);
		checkIfNullOrEmpty(mTitle, mItem.mTitle);
		checkIfNullOrEmpty(mDescription, mItem.mDescription);
		checkIfNullOrEmpty(mProgramName, mItem.mProgram);
		checkIfNullOrEmpty(mSchedule, mItem.mScheduleText);
		checkIfNullOrEmpty(mHostCast, mItem.mHostsCast);
		// The info icon and its listener exist only for items with a program id; clearing the
		// listener keeps a reused view from opening a sheet for the previous item.
		if(mItem.mProgramId != null && !mItem.mProgramId.isEmpty()) {
			mInformation.setVisibility(View.VISIBLE);
			mInformation.setOnClickListener(clickListener);
		} else {
			mInformation.setVisibility(View.GONE);
			mInformation.setOnClickListener(null);
		}
	}

	/**
	 * Attaches the vote listeners, fills the icon of the user's current vote, and writes each
	 * side's share of all votes as a whole percent. Integer division truncates, so the like share
	 * absorbs the rounding: with 2 likes and 1 dislike, 200/3 = 66 and 100/3 = 33 sum to 99, so
	 * likes become 100 - 33 = 67. With no votes both show 0%. A vote type other than NONE, LIKE or
	 * DISLIKE leaves both icons unchanged.
	 */
	private void updateVotation() {
		mLikeTool.setOnClickListener(clickListener);
		mDislikeTool.setOnClickListener(clickListener);
		if(mItem.mVoteType == NONE) {
			mDislikeTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
			mLikeTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
		} else if(mItem.mVoteType == LIKE) {
			mLikeTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_fill, 0, 0, 0);
			mDislikeTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
		} else if(mItem.mVoteType == DISLIKE) {
			mLikeTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
			mDislikeTool.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_fill, 0, 0, 0);
		}
		int totalVotes = mItem.mTotalLikes + mItem.mTotalDislikes;
		int percentageLike = 0;
		int percentageDislike = 0;
		if(totalVotes > 0) {
			percentageLike =  100 * mItem.mTotalLikes/totalVotes;
			percentageDislike = 100 * mItem.mTotalDislikes/totalVotes;
			if((percentageLike + percentageDislike) != 100) {
				percentageLike = 100 - (percentageDislike);
			}
		}
		mLikeTool.setText(percentageLike + "%");
		mDislikeTool.setText(percentageDislike + "%");
	}
	
	/**
	 * Shows a text only when it has content; null or empty clears the view and hides it so it
	 * takes no space.
	 */
	private void checkIfNullOrEmpty(TextView pView, String pValue) {
		if(pValue == null || pValue.isEmpty()) {
			pView.setText("");
			pView.setVisibility(View.GONE);
		} else {
			pView.setVisibility(View.VISIBLE);
			pView.setText(pValue);
		}
		
	}
	
	private void setListeners() {
		mThumbnail.setOnClickListener(clickListener);
		mRemindersTool.setOnClickListener(clickListener);
		mMyListTool.setOnClickListener(clickListener);
		mSharesTool.setOnClickListener(clickListener);
	}
	
	public static void addBookmark(String pItemId, final Context pContext, final Action<Boolean> pCallback) {
		// Only an add shows the saved toast.
		addOrRemoveBookmarks(MyListInteractor.BOOKMARKS_SAVE, pItemId, pContext, pCallback);
	}
	
	public static void removeBookmark(String pItemId, final Context pContext, final Action<Boolean> pCallback) {
		addOrRemoveBookmarks(MyListInteractor.BOOKMARKS_DELETE, pItemId, pContext, pCallback);
	}
	
	/**
	 * Sends one my-list request with the session user's API key. Without a session, a user or a
	 * non-empty item id it returns at once and pCallback is never invoked, so callers keep their
	 * current state. On success a save shows the saved toast and true is reported; on error the
	 * exception message is toasted and false is reported.
	 */
	public static void addOrRemoveBookmarks(final int pOperationType, String pItemId, final Context pContext, final Action<Boolean> pCallback) {
		final ICustomInteractor interactor = new MyListInteractor();
		Session currentSession = ApplicationManager.getCurrentSession();
		if(currentSession != null && currentSession.mUser != null 
			&& !SystemUtils.isNullOrEmpty(pItemId)) {
			interactor.setParams(currentSession.mUser.mApiKey, pItemId);
			interactor.setOperationType(pOperationType);
			interactor.getData(new ILoaderCallback<SimpleHttpResponse>() {
				@Override
				public void onSuccess(SimpleHttpResponse pData) {
					if(pOperationType == MyListInteractor.BOOKMARKS_SAVE) {
						String message = pContext.getString(R.string.ok_message_saved);
						showSimpleToast(pContext, message);
					}
					if(pCallback != null) {
						pCallback.setType(true);
					}
				}
				@Override
				public void onError(Throwable pException) {
					showSimpleToast(pContext, pException.getMessage());

					if(pCallback != null) {
						pCallback.setType(false);
					}
				}
			});			
		}
	}
		
	/**
	 * Reminder counterparts of the bookmark helpers, with the same session and item id rules.
	 */
	public static void addReminder(String pItemId, final Context pContext, final Action<Boolean> pCallback) {
		addOrRemoveReminders(MyRemindersInteractor.REMINDERS_SAVE, pItemId, pContext, pCallback);
	}
	
	public static void removeReminder(String pItemId, final Context pContext, final Action<Boolean> pCallback) {
		addOrRemoveReminders(MyRemindersInteractor.REMINDERS_DELETE, pItemId, pContext, pCallback);
	}
	
	/**
	 * Sends the vote for the bound item. currentVoteType is stored first so that the reply handler
	 * knows which vote was sent. Without a session user nothing is sent and the counts stay
	 * unchanged.
	 */
	public void makeVotation(final int voteType) {
		currentVoteType = voteType;
		final ICustomInteractor interactor = new VotationInteractor();
		Session currentSession = ApplicationManager.getCurrentSession();
		if(currentSession != null && currentSession.mUser != null) {
			String apiKey = currentSession.mUser.mApiKey;
			String itemId = mItem.mId;			
			interactor.setParams(apiKey, itemId, mItem.mCardType, voteType);
			interactor.getData(new ILoaderCallback<SimpleHttpResponse>() {
				@Override
				public void onSuccess(SimpleHttpResponse pData) {
					updateTotalLikesDislikes();
				}
				@Override
				public void onError(Throwable pException) {
					// A SimpleHttpStateEntry error still applies the vote locally, as a success
					// would; any other error only shows its message, centered.
					if(pException instanceof SimpleHttpStateEntry) {
						updateTotalLikesDislikes();					
					} else {						
						Toast toast = Toast.makeText(mContext, pException.getMessage(), Toast.LENGTH_SHORT);
						TextView tv = (TextView)toast.getView().findViewById(android.R.id.message);
						if( tv != null) tv.setGravity(Gravity.CENTER);
						toast.show();					
					}
				}
			});
		}	
	}
	
	/**
	 * Moves the item's like and dislike totals from its previous vote type to currentVoteType,
	 * then stores the new type and redraws the buttons. For example, a previous DISLIKE with 5
	 * likes and 3 dislikes becomes 6 likes and 2 dislikes. The > 0 checks keep a total from
	 * dropping below zero.
	 */
	private void updateTotalLikesDislikes() {
		// APPLY CHANGES
		if(mItem.mVoteType == NONE) {
			// Never being liked or disliked before
			if(currentVoteType == LIKE) {
				// Then increase only likes
				mItem.mTotalLikes++;
			} else if(currentVoteType == DISLIKE) {
				// Then increase only dislike
				mItem.mTotalDislikes++;
			}
		} else if(mItem.mVoteType == LIKE) {
			// Once it has been liked, then remove it from likes and add to dislike
			if(mItem.mTotalLikes > 0) {
				mItem.mTotalLikes--;
			}
			mItem.mTotalDislikes++;
		} else if(mItem.mVoteType == DISLIKE) {
			// Once it has been disliked, then remove from dislikes and add to likes
			mItem.mTotalLikes++;
			if(mItem.mTotalDislikes > 0) {
				mItem.mTotalDislikes--;
			}			
		}
		
		mItem.mVoteType = currentVoteType;
		
		updateVotation();
	}
	
	/**
	 * Same flow as addOrRemoveBookmarks but through the reminders interactor; only a save shows
	 * the saved toast, and a missing session, user or item id means pCallback is never called.
	 */
	public static void addOrRemoveReminders(final int pOperationType, String pItemId, final Context pContext, final Action<Boolean> pCallback) {
		final ICustomInteractor interactor = new MyRemindersInteractor();
		Session currentSession = ApplicationManager.getCurrentSession();
		if(currentSession != null && currentSession.mUser != null 
			&& !SystemUtils.isNullOrEmpty(pItemId)) {
			interactor.setParams(currentSession.mUser.mApiKey, pItemId);
			interactor.setOperationType(pOperationType);
			interactor.getData(new ILoaderCallback<SimpleHttpResponse>() {
				@Override
				public void onSuccess(SimpleHttpResponse pData) {
					if(pOperationType == MyRemindersInteractor.REMINDERS_SAVE) {
						String message = pContext.getString(R.string.ok_message_saved);
						showSimpleToast(pContext, message);
					}
					if(pCallback != null) {
						pCallback.setType(true);
					}
				}
				@Override
				public void onError(Throwable pException) {
					showSimpleToast(pContext, pException.getMessage());
					if(pCallback != null) {
						pCallback.setType(false);
					}
				}
			});			
		}
	}
	
	/**
	 * Shows a short toast with the message under an icon: the tick for SUCCESS, the error icon for
	 * any other status. The text is white, size 21 and centered, and the background is
	 * black-tinted at alpha 178 of 255, so it is partly see-through.
	 */
	public void showCustomToast(Context pContext, String pMessage, int pStatus) {		
        Toast toast = Toast.makeText(pContext, pMessage, Toast.LENGTH_SHORT);
        TextView toastTV = null;

        View toastView = toast.getView();
        int idRes = android.R.id.message;
        int icResStatus = R.drawable.ic_error;
        if(pStatus == SUCCESS) {
        	icResStatus = R.drawable.ic_tick;
        }
        
        toastTV = (TextView) toastView.findViewById(idRes);
        toastTV.setTextSize(21);
        toastTV.setTextColor(Color.WHITE);
        toastTV.setCompoundDrawablesWithIntrinsicBounds(0, icResStatus, 0, 0);
        toastTV.setGravity(Gravity.CENTER);
        toastTV.setCompoundDrawablePadding(35);
        toastView.setBackgroundColor(Color.argb(178, 1, 2, 2));
        
        toast.show();        
	}
	
	/**
	 * Logs the message, then shows it in a short toast; centering is skipped when the toast view
	 * has no standard message TextView.
	 */
	public static void showSimpleToast(Context pContext, String pMessage) {
		Logger.d("showSimpleToast", pMessage);
		Toast toast = Toast.makeText(pContext, pMessage, Toast.LENGTH_SHORT);
	    TextView tv = (TextView)toast.getView().findViewById(android.R.id.message);
	    if( tv != null) tv.setGravity(Gravity.CENTER);		    
	    toast.show();
	}
	
	/**
	 * Opens the system chooser for a plain-text ACTION_SEND, so the user picks the target app and
	 * the chooser shows the title the caller passes.
	 */
	public static void shareContent(Context pContext, String pSubject, String pText, String pShareChooserTitle) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, pText);
		pContext.startActivity(Intent.createChooser(sharingIntent, pShareChooserTitle));
	}
}
