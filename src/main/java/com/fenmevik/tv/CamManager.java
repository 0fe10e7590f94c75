package com.fenmevik.tv;

import android.content.Context;
import android.util.Log;

import com.fenmevik.tv.common.AbstractChannelInfo;
import com.fenmevik.tv.dtv.ICiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>The CamManager helps with several kind of useful interactions with the TV 
 * set's CAM, such as its status, host control and MMI menus and enquiries 
 * shown to the end-user. The CAM interface permits that information to be 
 * provided through the CAM instead of being provided by the TV.</p>
 */
public final class CamManager {
    
    private static final String TAG = CamManager.class.getSimpleName();

    public static final int CA_SYSTEM_ID_WAIT         = 1;
    public static final int CA_SYSTEM_ID_READY        = 2;
    public static final int CA_SYSTEM_ID_MATCH        = 3;
    public static final int CA_SYSTEM_ID_NOT_MATCH    = 4;
    
    /**
     * <p>The CamHostControlListener interface is implemented by objects which want
     * to receive notifications from the system about changes in TV tuner's 
     * host-control functions.</p>
     * 
     *  @hide
     */
    public interface CamHostControlListener {
        /**
         * If a CAM wants to change service (a change of service is understood as a change of the elementary PIDs values) 
         * for the TV page being decoded, it sends a service change request. The TV should probably change to the requested new service number.
         * The CAM can specify the new service requested by giving the network_id, original_network_id, transport_stream_id and service_id.
         * The TV cas use this information to determine whether the requested service is in the current transport stream, 
         * on a different transport stream on the same network or on a transport stream on another network.
         * If the requested transport stream is on the same network (network_id and original_network_id match), the TV MUST consider using the information in the given delivery descriptors, 
         * if present, to change to the requested service. If the requested transport stream is on a different network or the additional delivery descriptors are not present, 
         * the TV shall use the information present in its channel list (like it would do in the case of direct user interaction) or its PROGRAM ASSOCIATION TABLEs and PROGRAM MAP TABLEs.
         * Note that there is no requirement in the host control specification to use the delivery descriptors on the current transport stream. 
         * If used, the additional descriptors are not restricted to contain the ones described in the host control specification; implementers are free to use whatever other descriptor they wish 
         * to complete the given delivery descriptors.
         * 
         * @param chnInfo consists of all the needed information to change to the requested service.
         */
        public void camHostControlTune(AbstractChannelInfo chnInfo);
        
        /**
         * A CAM may be allowed to ask for the replacement of an elementary stream component with another elementary stream component within the current service.
         * The CAM can specify which component shall be replaced and signal the replacement by its ES_PID and its component tag (as found in the stream identifier descriptor). The TV would then access the specified elementary stream using the information provided in the service information. 
         * One requirement is that the components to be replaced must be of the same stream_content and component_type specified in the stream_identifier_descriptor. Furthermore the requested elementary stream component must be located in the same PMT as the one requested for replacement.
         * 
         */
        public void camHostControlReplace();
        
        /**
         * Element shall be clear replace
         */
        public void camHostControlClearReplace();
    }
    
    /**
     * <p>The MenuEnqUpdateListener interface is implemented by objects which want
     * to receive notifications from the system about any changes in menu and enquiry objects.</p>
     *  @hide
     */    
    public interface MenuEnqUpdateListener {
    	
        /**
         * Called when the CAM sends a menu or list with a title, sub-title, bottom and a list of choice items
         * 
         * @param menu object containing the message received from the CAM
         */
    	public void menuReceived(CAMMenu menu);
    	
        /**
         * Called when the CAM sends an enquiry
         * 
         * @param enquiry object containing the message received from the CAM
         */
    	public void enqReceived(CAMEnquiry enquiry);

        /**
         * Called to show that the menu has been closed
         * 
         * @param closeDelay the close delay given by the CAM
         */
    	public void menuEnqClosed(byte closeDelay);
    }    
    
    public static class CAMEnquiry {
    	private final CamManager mCamManager;
    	private final NotificationMessage mNotification;
    	
    	CAMEnquiry(CamManager cm, NotificationMessage notification) {
    		mCamManager = cm;
    		mNotification = notification;
    	}
    	
        /**
         * <p>Sends the answer to the current message
         * </p>
         * 
         * @param accept true to accept the answer and false to cancel the answer
         * 
         * @param ansStr A string with the text of the answer
         * 
         */
    	public void answerEnquiry(boolean accept, String ansStr) {
    		// The answer is quoted and passed through escape, so quotes, backslashes and non-ASCII
    		// characters in ansStr cannot end the argument early. ansStr must not be null. accept
    		// is sent as 1 or 0, and a missing id as 0.
    		mCamManager.ciCommand("mmi enquiry answer " + mNotification.getIntParam("id", 0) + " " + (accept ? 1 : 0) + " \"" + CamManager.escape(ansStr) + "\"");
    		// Clears the manager's enquiry only if no newer one has replaced this object since.
    		if (mCamManager.mCamEnquiry == this) {
    			mCamManager.mCamEnquiry = null;
    		}
    	}
        
    	/**
    	 * Returns the expected string length for the answer
    	 * 
    	 * @return A byte value representing the expected answer string length. 
    	 */
    	public byte getAnsTextLen() {
    		// The cast keeps the low 8 bits, so a length of 200 comes back as -56. A missing or
    		// non-numeric value gives 0.
    		return (byte) mNotification.getIntParam("ans_txt_len");
    	}
    	
    	/**
    	 * Returns text to display
    	 * 
         * @return A string representing the text to display
    	 */
    	public String getText() {
    		return mNotification.getParam("text", "");
    	}
    	
    	/**
    	 * Returns whether the answer is blind
    	 * 
    	 * @return A boolean reflecting if entered characters
    	 * should be scrambled
    	 */
    	public boolean isBlindAns() {
    		// Any non-zero value means blind; a missing parameter means not blind.
    		return mNotification.getIntParam("blind_ans") != 0;
    	}
    }   
    
    public static class CAMMenu {
    	private final CamManager mCamManager;
    	private final NotificationMessage mNotification;
    	private final String[] mItemList;
    	
    	CAMMenu(CamManager cm, NotificationMessage notification) {
    		mCamManager = cm;
    		mNotification = notification;
    		// Only 1 to 254 items are read; a missing, zero, negative or larger count yields an
    		// empty list. With choice_nb=3, items come from menu[0], menu[1] and menu[2], and a
    		// missing one becomes "".
    		int numItems = notification.getIntParam("choice_nb", -1);
    		if (numItems > 0 && numItems < 255) {
    			mItemList = new String[numItems];
    			for (int i = 0; i < numItems; i++) {
    				mItemList[i] = notification.getParam("menu[" + i + "]", "");
    			}
    		} else {
    			mItemList = new String[0];
    		}
    	}
    	
        /**
         * <p>Cancels the current menu.</p>
         */
    	public void cancelCurrMenu() {
    		// answering with 0 cancels this menu
    		selectMenuItem(-1);
    	}
    	
    	/**
    	 * Returns the bottom text of the message
    	 * 
    	 * @return A String containing the bottom of the message
    	 */
    	public String getBottom() {
    		return mNotification.getParam("bottom", "");
    	}
    	
    	/**
    	 * Returns the different items of the menu or list
    	 * 
         * @return A String array containing the different items of the menu
    	 */
    	public String[] getItemList() {
    		// Returns the menu's own array, so changes made by the caller show in later calls.
    		return mItemList;
    	}
    	
    	/**
    	 * Returns the subtitle of the message
    	 * 
    	 * @return A String containing the subtitle of the message
    	 */
    	public String getSubtitle() {
    		return mNotification.getParam("subtitle", "");
    	}
    	
    	/**
         * Returns the title of the message
         * 
         * @return A String containing the title of the message
         */
    	public String getTitle() {
    		return mNotification.getParam("title", "");
    	}
    	
    	/**
    	 * Sends the selected item of the menu/list to the CAM.
    	 * 
    	 * @param selectedItem The zero-based index of the selected item in the displayed menu, -1 to cancel
    	 */
    	public void selectMenuItem(int selectedItem) {
    		// The CAM numbers items from 1 and takes 0 as cancel, so the zero-based index is
    		// shifted: item 2 is sent as 3 and -1 as 0.
    		mCamManager.ciCommand("mmi menu answer " + mNotification.getIntParam("id", 0) + " " + (selectedItem + 1));
    		// Clears the manager's menu only if no newer one has replaced this object since.
    		if (mCamManager.mCamMenu == this) {
    			mCamManager.mCamMenu = null;
    		}
    	}
	}

    /**
     * <p>The CamStatusUpdaterListner interface is implemented by objects which want to receive notifications from the system about the CAM functionalities.</p>
     * <p>Use registerCamStatusListener to add this listener and removeCamStatusListener to remove it.</p>
     */
    public interface CamStatusUpdateListener {
    	/**
         * <p>Notifies the system status for a given CAM</p>
         * 
         * @param status This value expresses the status of the CAM respect to the CA-ID system.
         * 
         * <ul>
         * <li>CA_SYSTEM_ID_WAIT: Wait for the recognition of the CAM System ID.</li>
         * <li>CA_SYSTEM_ID_READY: The CAM System ID is ready.</li>
         * <li>CA_SYSTEM_ID_MATCH: The CAM System ID matches.</li>
         * <li>CA_SYSTEM_ID_NOT_MATCH: The CAM System ID does not match.</li>
         * </ul>
         */
    	public void camSystemIDStatusUpdated(byte status);
    	
    	/**
    	 * <p>Notifies that a CAM has been inserted</p>
    	 */
    	public void camInsertUpdated();
    	
    	/**
    	 * <p>Notifies that the CAM has been removed</p>
    	 */
    	public void camRemoveUpdated();
    	
    	/**
         * Is called when the manager retrieves the CAM name
         *
         * @param camName The name of the CAM we have detected
         */
        public void camNameUpdated(String camName);
    }

    private Context mContext;
    
    private CiManager mCiManager;
    
    private boolean mDelayNotifications;
    
    private List<CamStatusUpdateListener> mCamStatusUpdateListeners = new CopyOnWriteArrayList<CamStatusUpdateListener>();

    private List<MenuEnqUpdateListener> mMenuEnqUpdateListeners = new CopyOnWriteArrayList<MenuEnqUpdateListener>();

    private List<CamHostControlListener> mCamHostControlListeners = new CopyOnWriteArrayList<CamHostControlListener>();

    private CAMEnquiry mCamEnquiry;
    
    private CAMMenu mCamMenu;
    
    private String mLastCiCommand;
    private String mLastCiResponse;
    private String mLastCiError;
    private boolean mLastCiResult;
    
    private ArrayList<NotificationMessage> mDelayedNotifications = new ArrayList<NotificationMessage>();
    
    /** 
	 * @hide
	 */
    CamManager(Context context) {
        mContext = context;
        mCiManager = TvManager.getInstance().getCiManager(context);
        
        mCiManager.addListener(new ICiListener() {
			@Override
			public void ciNotification(String ciMessage) {
				Log.v(TAG, "CI notification: " + ciMessage);
				handleNotification(new NotificationMessage(ciMessage), true);
			}
        });
    }
    
	/** 
	 * @hide
	 */
    CamManager() {
        throw new IllegalStateException("Cannot instantiate using the default c-tor, use the parametrized one instead!");
    }
    
    /**
     * Sends the command and stores the command, raw response, error text and result in fields.
     * ciStringResponse and ciIntResponse parse those fields afterwards, so read a response before
     * sending the next command. A response starting with "OK" succeeds. One starting with "ERR"
     * fails with the rest as error text, e.g. "ERR busy" gives "busy". null or anything else fails
     * as INVALID_RESPONSE.
     */
    private boolean ciCommand(String command) {
    	mLastCiError = "";
    	mLastCiCommand = command;
    	mLastCiResponse = mCiManager.ciCommand(command);
    	if (mLastCiResponse != null && mLastCiResponse.startsWith("OK")) {
    		mLastCiResult = true;
    	} else if (mLastCiResponse != null && mLastCiResponse.startsWith("ERR")) {
    		mLastCiError = mLastCiResponse.substring(3).trim();
    		mLastCiResult = false;
    	} else {
    		mLastCiError = "INVALID_RESPONSE";
    		mLastCiResult = false;
    	}
    	if (mLastCiResult) {
    		Log.d(TAG, "Command: " + mLastCiCommand + " -> " + mLastCiResponse);
    	} else {
    		Log.e(TAG, "Command: " + mLastCiCommand + " -> " + mLastCiError);
    	}
    	return mLastCiResult;
    }
    
    /**
     * The default is passed in as text, so a missing field parses back to defaultInt. A field that
     * is not a number also gives defaultInt.
     */
    private int ciIntResponse(int valueIndex, int defaultInt) {
    	try {
    		return Integer.parseInt(ciStringResponse(valueIndex, "" + defaultInt));
    	} catch (NumberFormatException e) {
    		return defaultInt;
    	}
    }
    
    /**
     * Returns field valueIndex (zero-based) of the last successful response, after its "OK".
     * Fields are split on spaces, and a double-quoted field keeps its spaces. For OK 1 "My CAM",
     * index 0 is "1" and index 1 is "My CAM". Returns defaultStr when the last command failed.
     */
    private String ciStringResponse(int valueIndex, String defaultStr) {
    	if (!mLastCiResult) {
    		return defaultStr;
    	}
    	// mLastCiResult is true only when the response starts with "OK", so the first two
    	// characters are that prefix.
    	String response = mLastCiResponse.substring(2).trim();
    	StringBuilder sb = new StringBuilder();
    	boolean quoting = false;
    	int index = 0;
    	// Stops scanning once the wanted field has been passed.
    	for (int i = 0; i < response.length() && index <= valueIndex; i++) {
    		char c = response.charAt(i);
    		if (c == ' ') {
    			if (quoting) {
    				sb.append(c);
    			} else {
    				// Runs of spaces produce no empty fields.
    				if (sb.length() > 0) {
    					if (index == valueIndex) {
    						return sb.toString();
    					}
    					index++;
    					sb.setLength(0);
    				}
    			}
    		} else if (c == '\"' && !quoting) {
    			quoting = true;
    		} else if (c == '\"' && quoting) {
    			// A quoted field is returned even when empty, so "" yields an empty string rather
    			// than defaultStr.
    			if (index == valueIndex) {
    				return sb.toString();
    			}
    			index++;
    			sb.setLength(0);
    			quoting = false;
    		} else if (c == '\\' && i < response.length() - 1) {
    			c = response.charAt(++i);
    			if (quoting && c == 'u' && i <= response.length() - 5) {
    				String escape = response.substring(i + 1, i + 5);
    				try {
    					sb.append((char) Integer.parseInt(escape, 16));
    					// Skips the four hex digits; the loop increment moves past the last one.
    					i += 4;
    				} catch (NumberFormatException e) {
    					sb.append(c);
    				}
    			} else {
    				sb.append(c);
    			}
    		} else {
    			sb.append(c);
    		}
    	}
    	// An unterminated last field is returned as it is; an empty one falls back to defaultStr.
    	if (sb.length() == 0) {
    		return defaultStr;
    	}
    	return sb.toString();
    }
    
    /**
     * "Unknown" both when the command fails and when the response has no first field.
     */
    private String getCamName(int slot) {
    	return ciCommand("get appname " + slot) ? ciStringResponse(0, "Unknown") : "Unknown";
    }
    
	/**
	 * Token 1 is the action. An unknown action throws, and handleNotification logs and drops the
	 * message.
	 */
	private void handleCardNotification(NotificationMessage di) {
		Log.d(TAG, "handleCardNotification: " + di);
		String action = di.getToken(1);
		int slotNum = di.getIntParam("slot");
		if ("inserted".equals(action)) {
			for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
				l.camInsertUpdated();
			}
		} else if ("named".equals(action)) {
			// "named" carries no name, so the name is fetched with a further command on the
			// notifying thread.
			String camName = getCamName();
			for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
				l.camNameUpdated(camName);
			}
		} else if ("removed".equals(action)) {
			for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
				l.camRemoveUpdated();
			}
		} else {
			throw new IllegalArgumentException("Invalid 'card' notification");
		}
	}
	private void handleHostNotification(NotificationMessage di) {
		Log.d(TAG, "handleHostNotification: " + di);
		String action = di.getToken(1);
		int slotNum = di.getIntParam("slot");
		if ("tune".equals(action)) {
			Log.e(TAG, "host tune notification UNIMPLEMENTED");
		} else if ("replace".equals(action)) {
			// Replace and clear-replace pass no data to listeners.
			for(CamHostControlListener l: mCamHostControlListeners){
				l.camHostControlReplace();
			}
		} else if ("clear-replace".equals(action)) {
			for(CamHostControlListener l: mCamHostControlListeners){
				l.camHostControlClearReplace();
			}
		} else {
			throw new IllegalArgumentException("Invalid 'host' notification");
		}
	}
	/**
	 * "menu" and "list" both become a CAMMenu. A new enquiry or menu replaces the current one
	 * before listeners run, so getCamEnquiry and getCamMenu already return it inside the
	 * callbacks.
	 */
	private void handleMmiNotification(NotificationMessage di) {
		Log.d(TAG, "handleMmiNotification: " + di);
		String action = di.getToken(1);
		if ("close".equals(action)) {
			int slotNum = di.getIntParam("slot");
			// The byte cast keeps the low 8 bits of close_delay; a missing value gives 0.
			int cd = di.getIntParam("close_delay");
			Log.d(TAG, "Notifying 'close' to (" + mMenuEnqUpdateListeners.size() + ") MenuEnqUpdateListeners");
			for(MenuEnqUpdateListener l: mMenuEnqUpdateListeners){
				l.menuEnqClosed((byte)cd);
			}
		} else if ("enquiry".equals(action)) {
			mCamEnquiry = new CAMEnquiry(this, di);
			Log.d(TAG, "Notifying 'enquiry' to (" + mMenuEnqUpdateListeners.size() + ") MenuEnqUpdateListeners");
			for(MenuEnqUpdateListener l: mMenuEnqUpdateListeners){
				l.enqReceived(mCamEnquiry);
			}
		} else if ("menu".equals(action) || "list".equals(action)) {
			mCamMenu = new CAMMenu(this, di);
			Log.d(TAG, "Notifying '" + action + "' to (" + mMenuEnqUpdateListeners.size() + ") MenuEnqUpdateListeners");
			for(MenuEnqUpdateListener l: mMenuEnqUpdateListeners){
				l.menuReceived(mCamMenu);
			}
		} else {
			throw new IllegalArgumentException("Invalid 'mmi' notification");
		}
	}
	/**
	 * allowDelay is false when replaying queued messages, so they are delivered even while
	 * delaying is on and are never queued twice. Any IllegalArgumentException from parsing or a
	 * handler is logged here, so one bad message does not stop delivery of later ones.
	 */
	private void handleNotification(NotificationMessage di, boolean allowDelay) {
		boolean delayNotification = allowDelay & mDelayNotifications;
		try {
			String type = di.getToken(0);
			if ("mmi".equals(type)) {
				if (!delayNotification) {
					handleMmiNotification(di);
				}
			} else if ("card".equals(type)) {
				if (!delayNotification) {
					handleCardNotification(di);
				}
			} else if ("systemid".equals(type)) {
				// systemid updates are never queued; they are delivered at once even while
				// delaying.
				handleSystemidNotification(di);
				delayNotification = false;
			} else if ("host".equals(type)) {
				if (!delayNotification) {
					handleHostNotification(di);
				}
			} else {
				throw new IllegalArgumentException("Unknown notification type: " + type);
			}
			// Queued messages keep their arrival order and are replayed by
			// runDelayedNotifications.
			if (delayNotification) {
				Log.d(TAG, "Delaying notification: " + di);
				synchronized (mDelayedNotifications) {
					mDelayedNotifications.add(di);
				}
			}
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Invalid notification: '" + di + "'", e);
		}
	}
	private void handleSystemidNotification(NotificationMessage di) {
		Log.d(TAG, "handleSystemidNotification: " + di);
		// Every accepted action overwrites this. An unknown one throws before any listener is
		// called.
		int state = CA_SYSTEM_ID_WAIT;
		String action = di.getToken(1);
		int slotNum = di.getIntParam("slot");
		if ("wait".equals(action)) {
			state = CA_SYSTEM_ID_WAIT;
		} else if ("ready".equals(action)) {
			state = CA_SYSTEM_ID_READY;
		} else if ("matched".equals(action)) {
			state = CA_SYSTEM_ID_MATCH;
		} else if ("unmatched".equals(action)) {
			state = CA_SYSTEM_ID_NOT_MATCH;
		} else {
			throw new IllegalArgumentException("Invalid 'card' notification");
		}
		for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
			l.camSystemIDStatusUpdated((byte)state);
		}
	}
	
    /**
     * Field 0 of the slot info is the active flag; a failed command counts as inactive.
     */
    private boolean isSlotActive(int slot) {
    	if (ciCommand("get slot info " + slot)) {
    		boolean active = ciIntResponse(0, 0) != 0;
    		ciIntResponse(1, 0);
    		return active;
    	}
    	return false;
    }
    
    private static String unescape(String original) {
    	StringBuilder sb = new StringBuilder(original.length());
    	for (int i = 0; i < original.length(); i++) {
    		char c = original.charAt(i);
    		if (c == '\\' && original.length() - i >= 6 && original.charAt(i + 1) == 'u') {
    			String escape = original.substring(i + 2, i + 6);
    			try {
    				c = (char) Integer.parseInt(escape, 16);
    				i += 5;
    			} catch (NumberFormatException e) {
    			}
    		}
    		sb.append(c);
    	}
    	return sb.toString();
    }

    private static String escape(String original) {
    	StringBuilder sb = new StringBuilder(original.length() * 6);
    	for (int i = 0; i < original.length(); i++) {
    		char c = original.charAt(i);
    		if (c > 127 || c == '"' || c == '\\') {
    			sb.append("\\u").append(String.format("%04x", (int)c));
    		} else {
    			sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    
    public boolean addManagerStateListener(IManagerStateListener listener) {
    	Log.d(TAG, "addManagerStateListener: " + listener);
    	return mCiManager.addManagerStateListener(listener);
    }
    
    /**
     * Does nothing when no enquiry is pending.
     */
    public void answerEnquiry(boolean isAnswer, String answerStr) {
    	if (mCamEnquiry != null) {
    		mCamEnquiry.answerEnquiry(isAnswer, answerStr);
    	}
    }
    
    public void cancelCurrMenu() {
    	if (mCamMenu != null) {
    		mCamMenu.cancelCurrMenu();
    	}
    }

	/**
	 * Queued messages are dropped without being delivered.
	 */
	public void cancelDelayedNotifications() {
		synchronized (mDelayedNotifications) {
			mDelayedNotifications.clear();
		}
	}
    
    public void clearCamHostControlListeners() {
    	Log.d(TAG, "clearCamHostControlListeners");
    	mCamHostControlListeners.clear();
    }

    public void clearCamStatusListeners() {
    	Log.d(TAG, "clearCamStatusListeners");
    	this.mCamStatusUpdateListeners.clear();
    }
    
    public void clearMenuEnqUpdateListeners() {
    	Log.d(TAG, "clearMenuEnqUpdateListeners");
    	mMenuEnqUpdateListeners.clear();
    }

    public void closeCurrentMMI() {
    	// Always addresses slot 0, like the other slot-less methods.
    	ciCommand("mmi close " + 0);
    }

    public void disconnect() {
    	Log.d(TAG, "Disconnecting from CiManager");
    	mCiManager.disconnect();
    }

    public void enableNotifications(boolean enable) {
    }

    public void enterCAMMainMenu() {
		isSlotActive();
		ciCommand("mmi enter menu " + 0);
    }

    /**
     * 0 when the command fails or the count is missing.
     */
    public int getCISlotNum() {
        if (!ciCommand("get slot count")) {
        	return 0;
        }
    	return ciIntResponse(0, 0);
    }

    public CAMEnquiry getCamEnquiry() {
    	return mCamEnquiry;
    }
    
    public CAMMenu getCamMenu() {
    	return mCamMenu;
    }

    public String getCamName() {
    	return getCamName(0);
    }
    
    public boolean isConnected() {
    	Log.d(TAG, "isConnected from CiManager");
    	return mCiManager.isConnected();
    }
    

    public boolean isSlotActive() {
        return isSlotActive(0);
    }

    /**
     * null is rejected and a listener already registered is not added again, so each one gets one
     * call per event.
     */
    public void registerCamHostControlListener(CamHostControlListener l) {
    	Log.d(TAG, "registerCamHostControlListener: " + l);
    	if (l == null) {
    		throw new IllegalArgumentException();
    	}
    	synchronized (this) {
    		if (!mCamHostControlListeners.contains(l)) {
    			mCamHostControlListeners.add(l);
    		}
    	}
    }

    /**
     * <p>Registers a callback to be invoked when the CAM status is updated</p>
     * 
     * @param l The callback that will run
     */
    public void registerCamStatusListener(CamStatusUpdateListener l) {
    	Log.d(TAG, "registerCamStatusListener: " + l);
    	if (l == null) {
    		throw new IllegalArgumentException();
    	}
    	synchronized (this) {
    		if (!mCamStatusUpdateListeners.contains(l)) {
    			mCamStatusUpdateListeners.add(l);
    		}
    	}
    }
    
    /**
     * <p>Registers a listener to be notified about any changes in menu and enquiry objects</p>
     * 
     * @param l the listener object to be notified. 
     */
    public void registerMenuEnqUpdateListener(MenuEnqUpdateListener l) {
    	Log.d(TAG, "registerMenuEnqUpdateListener: " + l);
    	if (l == null) {
    		throw new IllegalArgumentException();
    	}
    	synchronized (this) {
    		if (!mMenuEnqUpdateListeners.contains(l)) {
    			mMenuEnqUpdateListeners.add(l);
    		}
    	}
    }
    
    public void removeCamHostControlListener(CamHostControlListener l) {
    	Log.d(TAG, "removeCamHostControlListener: " + l);
    	mCamHostControlListeners.remove(l);
    }
    
    /** 
     * <p>Removes the registered CamStatusUpdateListener</p>
     * 
     * @param l the listener object to be removed. 
     */
    public void removeCamStatusListener(CamStatusUpdateListener l) {
    	Log.d(TAG, "removeCamStatusListener: " + l);
    	mCamStatusUpdateListeners.remove(l);
    }
    
    /**
     * Removes the listener registered with addManagerStateListener.
     * 
     * @param listener The listener to be removed
     * @return True if the listener was removed
	 * @see #addManagerStateListener(IManagerStateListener listener)
     */
    public boolean removeManagerStateListener(IManagerStateListener listener) {
    	Log.d(TAG, "removeManagerStateListener: " + listener);
    	return mCiManager.removeManagerStateListener(listener);
    }
    
    /**
     * <p>Removes a MenuEnqUpdateListener</p>
     * 
     * @param l the listener object to be removed. 
     */
    public void removeMenuEnqUpdateListener(MenuEnqUpdateListener l) {
    	Log.d(TAG, "removeMenuEnqUpdateListener: " + l);
    	mMenuEnqUpdateListeners.remove(l);
    }

    /**
     * The queue is copied and cleared under the lock, then replayed outside it. Messages arriving
     * during the replay therefore queue for the next run instead of changing the list being
     * iterated.
     */
    public void runDelayedNotifications() {
    	ArrayList<NotificationMessage> delayedNotifications;
    	synchronized (mDelayedNotifications) {
    		delayedNotifications = new ArrayList<NotificationMessage>(mDelayedNotifications);
    		mDelayedNotifications.clear();
    	}
    	for (NotificationMessage di : delayedNotifications) {
    		handleNotification(di, false);
    	}
    }
    
    public void selectMenuItem(int selItem){
    	if (mCamMenu != null) {
    		mCamMenu.selectMenuItem(selItem);
    	}
    }
    
    /**
     * Turning delay off does not deliver what is already queued. Call runDelayedNotifications or
     * cancelDelayedNotifications for that.
     */
    public void setDelayNotifications(boolean delay) {
    	synchronized (mDelayedNotifications) {
    		mDelayNotifications = delay;
    	}
    }
    
	/**
	 * Parsed form of a CI notification line. Tokens are split on spaces outside double quotes,
	 * with the quotes kept; token 0 is the type and token 1 the action. Tokens of the form
	 * name=value also fill params. For mmi enquiry id=4 text="Enter code", the tokens are mmi,
	 * enquiry, id=4 and text="Enter code". params then holds id as 4 and text as Enter code.
	 */
	private class NotificationMessage {
		private final String raw;
		private final List<String> tokens = new ArrayList<String>();
		private final HashMap<String,String> params = new HashMap<String,String>();
		public NotificationMessage(String notification) {
			raw = notification;
			boolean inQuote = false;
			int index = 0;
			StringBuilder sb = new StringBuilder();
			while (index < notification.length()) {
				// Skips runs of spaces so no empty tokens are made.
				while (index < notification.length() && notification.charAt(index) == ' ') {
					index++;
				}
				while (index < notification.length()) {
					char c = notification.charAt(index++);
					// An unterminated quote makes the rest of the line one token.
					if (!inQuote && c == ' ') {
						tokens.add(sb.toString());
						sb.setLength(0);
						break;
					} else {
						if (c == '"') {
							inQuote = !inQuote;
						}
						sb.append(c);
					}
				}
			}
			// The last token has no trailing space to end it.
			if (sb.length() > 0) {
				tokens.add(sb.toString());
			}
			for (ListIterator<String> it = tokens.listIterator(); it.hasNext(); ) {
				String token = it.next();
				int eq = token.indexOf('=');
				if (eq < 0) {
					continue;
				}
				// An '=' after an opening quote belongs to quoted text, not to a parameter.
				int quot = token.indexOf('"');
				if (quot >= 0 && quot < eq) {
					continue;
				}
				String name = token.substring(0, eq);
				String value = token.substring(eq + 1);
				// Only a fully quoted value is unquoted and unescaped; an unquoted value is kept
				// as written.
				if (value.length() >= 2 && value.charAt(0) == '\"' && value.charAt(value.length() - 1) == '\"') {
					value = CamManager.unescape(value.substring(1, value.length() - 1));
				}
				// A repeated name keeps its last value. Parameter tokens also stay in tokens and
				// count toward getToken indexes.
				params.put(name, value);
			}
			
		}
		@Override
		public String toString() {
			return raw;
		}
		/**
		 * Out of range gives null. Callers compare with the literal first, so an empty line
		 * reaches the unknown-type branch instead of failing.
		 */
		public String getToken(int index) {
			if (index >= 0 && index < tokens.size()) {
				return tokens.get(index);
			}
			return null;
		}
		public String getParam(String paramName, String defaultStr) {
			String param = params.get(paramName);
			return param == null ? defaultStr : param;
		}
		
		public int getIntParam(String paramName) {
			return getIntParam(paramName, 0);
		}

		/**
		 * A value that is not a decimal int leaves defaultInt.
		 */
		public int getIntParam(String paramName, int defaultInt) {
			String param = params.get(paramName);
			if (param != null) {
				try {
					defaultInt = Integer.parseInt(param);
				} catch (NumberFormatException e) {
				}
			}
			return defaultInt;
		}
	}
}
