package com.fenmevik.tv.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.IManagerStateListener;
import com.fenmevik.tv.TvManager;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.ArrayList;

/**
 * Base for managers that bind remote TV services. It tracks the successful bindings so disconnect
 * can undo them, and it tracks listeners that are told when the subclass's services become
 * available or unavailable.
 */
public abstract class BaseManager {

  private static final String   TAG   = "BaseManager";
  /**
   * Not final, so debug logging can be switched at runtime for all managers.
   */
  private static       boolean  DEBUG = false;
  protected Context      mContext;
  /**
   * Holds only connections whose bind call succeeded, which is what isConnected and disconnect
   * rely on. Guarded by its own monitor.
   */
  private   ArrayList<ServiceConnection> mConnections    = new ArrayList<ServiceConnection>();
  /**
   * Guarded by synchronizing on the list itself, including while listeners are notified.
   */
  private final ArrayList<IManagerStateListener> mStateListeners =
      new ArrayList<IManagerStateListener>();

  /** Protect constructor from being instantiated by regular classes. */
  protected BaseManager() {
      // Do not allow default-c'tor to be used
      throw new IllegalStateException("Cannot instantiate using the default c-tor, "
          + "use the parametrized one instead!");
  }

  /**
   * Parametrized c-tor that allows derived classes to bind to services using the appropriate
   * context.
   * @param   context
   *          {@link Context} to use to bind services.
   */
  protected BaseManager(Context context) {
      this.mContext = context;
  }

  /**
   * Protocol for sub-classes to override. Derived classes should implement their checks
   * according to the number and nature of all services needed for the correct operation.
   *
   * @return  true if all services are bound. False otherwise.
   */
  protected abstract boolean checkAllServicesBound();

  /**
   * Add a listener to the hosted listener list that will be notified whenever service connections
   * to all needed services change. The listener is notified immediately via
   * {@link IManagerStateListener#onServiceAvailable} if services are already bound.
   *
   * @param listener
   *        to add. Must be non-{@code null}.
   *
   * @return {@code false} on null-listener or if already added.
   *         {@code true} if added successfully.
   */
  public boolean addManagerStateListener(IManagerStateListener listener) {
      if (listener == null) {
          Log.e(TAG, "addManagerStateListener",
              new RuntimeException("Null listener"));
          return false;
      }

      synchronized (mStateListeners) {
          if (!mStateListeners.contains(listener)) {
              if (DEBUG)
                  Log.d(TAG, "addManagerStateListener: adding listener " + listener);

              // The immediate callback runs on the caller's thread while the list lock is held,
              // before the listener is added. A listener that throws is logged and still added.
              if (checkAllServicesBound()) {
                  try {
                      listener.onServiceAvailable();
                  } catch (Throwable t) {
                      Log.e(TAG, "addManagerStateListener: error occured during "
                          + "onServiceAvailable notification.", t);
                  }
              }
              return mStateListeners.add(listener);
          }
      }
      // Also reached for a duplicate, which is detected through the listener's equals.
      return false;
  }

  /**
   * Check if the service is bound, by checking if the delegate is not {@code null}.
   * If it's a configuration service, also check that all configuration options have been
   * loaded.
   *
   * @param   service
   *          a service for which to check.
   *
   * @return  true if the service is non-{@code null} and loaded, otherwise False.
   *
   * @throws RemoteException
   */
  protected boolean checkServiceBound(IInterface service) throws RemoteException {
      // A remote call is made for configuration services, so this check itself can throw
      // RemoteException. A config service that has not finished loading counts as unbound.
      boolean ret = ((service != null) ? true : false);
      if (service instanceof IConfigurationRemoteService)
          ret &= ((IConfigurationRemoteService) service).checkAllConfigOptionsLoaded();
      if (DEBUG)
          Log.d(TAG, "checkServiceBound - " + ((ret) ? "passed..." : "failed! "
              + "Cannot make call on null service."));
      return ret;
  }

  protected boolean createServiceBinding(ServiceConnection connection, String pkg, String cls) {
      Intent i = new Intent();
      i.setClassName(pkg, cls);

      // BIND_AUTO_CREATE starts the service if it is not running. The binding is made for the
      // calling process's own user.
      boolean result = mContext.bindServiceAsUser(i, connection,
          Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY,
          android.os.Process.myUserHandle());
      // Only recorded on success, so disconnect never unbinds a connection that was not bound.
      if (result) {
          synchronized(mConnections) {
              mConnections.add(connection);
          }
      }
      return result;
  }

  /**
   * Unbinds all ServiceConnections that are still being used by this manager.
   */
  public void disconnect() {
      // Unbinding and clearing happen under the lock, so isConnected is false once this block
      // ends. TvManager is told afterwards, outside the lock.
      synchronized(mConnections) {
          for (ServiceConnection conn : mConnections)
              mContext.unbindService(conn);
          mConnections.clear();
      }

      TvManager.managerWasDisconnected(this);
  }

  /**
   * Get a configuration item by querying the service remote delegate with the parameters given.
   *
   * @param   service
   *          remote service to call.
   * @param   configSource
   *          the source for which to query the config option.
   * @param   configOption
   *          the config option to get.
   * @param   configurationType
   *          the type of config option value to be returned.
   *
   * @return  The configuration item's value or null on error.
   */
  protected ConfigValue getConfiguration(IConfigurationRemoteService service,
                                         int configSource,
                                         int configOption,
                                         int configurationType) {
      // Stays empty unless the service is bound, so an exception from checkServiceBound is logged
      // without the parameters.
      String argsDetails = "";
      ConfigValue ret = null;
      try {
          if (checkServiceBound(service)) {
              argsDetails = "with Parameters: inputSource["+configSource+"],"
                  + " configuration-option key["+Integer.toHexString(configOption)+"],"
                  + "configuration-type type["+configurationType+"]";
              if (DEBUG)
                  Log.d(TAG, "getConfiguration "+argsDetails);

              // Source for which the config option pertains is not optional.
              if (configSource >= 0)
                  ret = service.getConfig(configSource, configOption, configurationType);
          }

      } catch (RemoteException e) {
          Log.e(TAG, "getConfiguration failed!"+argsDetails, e);
      }

      // Null covers three cases: an unbound service, a negative source, or a RemoteException. It
      // may also be a null result from the service itself.
      return ret;
  }

  /**
   * Get a boolean config item by querying the service remote delegate.
   * For details about the error-handling see {@link #getConfiguration(IConfigurationRemoteService, int, int, int)}.
   *
   * @param   service
   *          remote service to call.
   * @param   source
   *          service to query current source.
   * @param   configOption
   *          item to get.
   *
   * @return  boolean config option value.
   */
  protected boolean getConfigurationBooleanValue(IConfigurationRemoteService service,
                                                 ISourceRemoteService source,
                                                 int configOption)
  {
      // The current input source is fetched from the source service on each call. A failure
      // returns false, which callers cannot tell apart from a stored false.
      boolean ret = false;
      try {
          if(checkServiceBound(source)) {
              ret = getConfigurationBooleanValue(service, source.getCurrentInputSource(),
                  configOption);
          }
      } catch (RemoteException e)
      {
          Log.e(TAG, "getConfigurationBooleanValue failed!:", e);
      }

      return ret;
  }

  /**
   * Get a boolean config item by querying the service remote delegate.
   * Returns false if the item could not be read.
   */
  protected boolean getConfigurationBooleanValue(IConfigurationRemoteService service, int
      configSource, int configOption){
      // Each typed getter passes its own type code, and the ConfigValue accessor used below must
      // match it.
      ConfigValue ret = getConfiguration(service, configSource, configOption, ConfigValue.ConfigValueType.TYPE_BOOL);

      return (ret != null) ? ret.getBooleanValue() : false;
  }

  /**
   * Get a byte-array config item by querying the service remote delegate.
   * See {@link #getConfigurationBooleanValue(IConfigurationRemoteService,
   * ISourceRemoteService,int)} for details about i/p and the @return.
   */
  protected byte[] getConfigurationByteArrayValue(IConfigurationRemoteService service,
                                                  ISourceRemoteService source,
                                                  int configOption)
  {
      byte[] ret = null;
      try {
          if (checkServiceBound(source))
              ret = getConfigurationByteArrayValue(service, source.getCurrentInputSource(),
                  configOption);
      } catch (RemoteException e) {
          Log.e(TAG, "getConfigurationByteArrayValue failed!:", e);
      }

      return ret;
  }

  /**
   * Get a byte-array config item by querying the service remote delegate.
   * Returns null if the item could not be read.
   */
  protected byte[] getConfigurationByteArrayValue(IConfigurationRemoteService service, int configSource,
                                                int configOption){
      ConfigValue ret = getConfiguration(service, configSource, configOption, ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY);

      return (ret != null) ? ret.getByteArrayValue() : null;
  }

  /**
   * Get a integer-array config item by querying the service remote delegate.
   * See {@link #getConfigurationBooleanValue(IConfigurationRemoteService,
   * ISourceRemoteService,int)} for details about i/p and the @return.
   */
  protected int[] getConfigurationIntArrayValue(IConfigurationRemoteService service,
                                                ISourceRemoteService source,
                                                int configOption)
  {
      int[] ret = null;
      try {
          if (checkServiceBound(source))
              ret = getConfigurationIntArrayValue(service, source.getCurrentInputSource(),
                  configOption);
      } catch (RemoteException e) {
          Log.e(TAG, "getConfigurationIntArrayValue failed!:", e);
      }

      return ret;
  }

  /**
   * Get an integer-array config item by querying the service remote delegate.
   * Returns null if the item could not be read.
   */
  protected int[] getConfigurationIntArrayValue(IConfigurationRemoteService service, int configSource,
                                              int configOption){
      ConfigValue ret = getConfiguration(service, configSource, configOption, ConfigValue.ConfigValueType.TYPE_INT_ARRAY);

      return (ret != null) ? ret.getIntArrayValue() : null;
  }

  /**
   * Get an int config item by querying the service remote delegate.
   * See {@link #getConfigurationIntArrayValue(IConfigurationRemoteService,
   * ISourceRemoteService, int)} for details about i/p and the @return.
   */
  protected int getConfigurationIntValue(IConfigurationRemoteService service,
                                         ISourceRemoteService source,
                                         int configOption)
  {
      // -1 signals failure, but it is indistinguishable from a stored value of -1.
      int ret = -1;
      try {
          if (checkServiceBound(source))
              ret = getConfigurationIntValue(service, source.getCurrentInputSource(),
                  configOption);
      } catch (RemoteException e) {
          Log.e(TAG, "getConfigurationIntValue failed!:", e);
      }

      return ret;
  }

  /**
   * Get an integer config item by querying the service remote delegate.
   * Returns -1 if the item could not be read.
   */
  protected int getConfigurationIntValue(IConfigurationRemoteService service, int configSource,
                                       int configOption){
      ConfigValue ret = getConfiguration(service, configSource, configOption, ConfigValue.ConfigValueType.TYPE_INT);

      return (ret != null) ? ret.getIntValue() : -1;
  }

  /**
   * Get a string config item by querying the service remote delegate.
   * See {@link #getConfigurationIntArrayValue(IConfigurationRemoteService,
   * ISourceRemoteService, int)} for details about i/p and the @return.
   */
  protected String getConfigurationStringValue(IConfigurationRemoteService service,
                                               ISourceRemoteService source,
                                               int configOption)
  {
      String ret = null;
      try {
          if (checkServiceBound(source))
              ret = getConfigurationStringValue(service, source.getCurrentInputSource(),
                  configOption);
      } catch (RemoteException e) {
          Log.e(TAG, "getConfigurationStringValue failed!:", e);
      }

      return ret;
  }

  /**
   * Get a string config item by querying the service remote delegate.
   * Returns null if the item could not be read.
   */
  protected String getConfigurationStringValue(IConfigurationRemoteService service, int configSource,
                                             int configOption){
      ConfigValue ret = getConfiguration(service, configSource, configOption, ConfigValue.ConfigValueType.TYPE_STRING);

      return (ret != null) ? ret.getStringValue() : null;
  }

  /**
   * Get the state of the manager. That is, whether any service connection is held.
   *
   * @return  {@code true} if at least one service binding is active.
   *          Otherwise it returns {@code false}.
   */
  public boolean isConnected() {
      synchronized(mConnections) {
          // True while any binding is held, even if checkAllServicesBound would still be false.
          return mConnections.size() != 0;
      }
  }

  /**
   * Derived classes should call this method upon successfully binding (one of) the services.
   * Listeners are notified in the thread that invoked this method.
   */
  protected void onServiceBound() {
      // Subclasses call this once per bound service, and the observer calls it when configuration
      // finishes loading. Listeners therefore hear nothing until the last piece is ready, and they
      // can receive onServiceAvailable more than once.
      if (checkAllServicesBound()) {
          /**
           * Make a copy of the listeners list in case any listener calls
           * {@link #removeManagerStateListener(IManagerStateListener)}
           * as part of the {@link IManagerStateListener#onServiceAvailable()} event.
           */
          synchronized(mStateListeners){
              if (DEBUG)
                  Log.d(TAG, "onServiceBound: notifying "+mStateListeners.size()
                      +" listeners");
              if (mStateListeners.size() == 0)
                  return;

              // The lock stays held during the callbacks. The copy lets a listener remove itself
              // on this thread without breaking iteration, while other threads that add or remove
              // listeners wait.
              ArrayList<IManagerStateListener> listenersCopy = new
                  ArrayList<IManagerStateListener>(mStateListeners);
              for (IManagerStateListener aListener : listenersCopy) {
                  if (DEBUG)
                      Log.d(TAG, "onServiceBound: notifying "+aListener);
                  try {
                      aListener.onServiceAvailable();
                  } catch(Throwable t) {
                      Log.e(TAG, "onServiceBound: error occured during onServiceAvailable "
                          + "notification.", t);
                  }
              }
          }
      }
  }

  /**
   * see {@link com.fenmevik.tv.internal.BaseManager#onServiceBound()}
   */
  protected void onServiceUnbound() {
      /**
       * Make a copy of the listeners list in case any listener calls
       * {@link #removeManagerStateListener(IManagerStateListener)}
       * as part of the {@link IManagerStateListener#onServiceUnavailable()} event.
       */
      synchronized(mStateListeners){
          // Unlike onServiceBound, this notifies every listener unconditionally, whatever the
          // other services' state.
          if (DEBUG)
              Log.d(TAG, "onServiceUnbound: notifying "+mStateListeners.size()
                  +" listeners");
          if (mStateListeners.size() == 0)
              return;

          ArrayList<IManagerStateListener> listenersCopy = new
              ArrayList<IManagerStateListener>(mStateListeners);
          for (IManagerStateListener aListener : listenersCopy) {
              if (DEBUG)
                  Log.d(TAG, "onServiceBound: onServiceUnbound "+aListener);

              try {
                  aListener.onServiceUnavailable();
              } catch(Throwable t) {
                  Log.e(TAG, "onServiceUnbound: error occured during onServiceUnavailable "
                      + "notification.", t);
              }
          }
      }
  }

  /**
   * Remove a listener from the current hosted listener list if present.
   * Must be identical as added with {@link #addManagerStateListener(IManagerStateListener)}
   *
   * @return true if it was successfully removed. Otherwise {@code false} if not present.
   */
  public boolean removeManagerStateListener(IManagerStateListener listener) {
      synchronized(mStateListeners){
          // Matching uses the listener's equals.
          if (mStateListeners.contains(listener)) {
              if (DEBUG)
                  Log.d(TAG, "removeManagerStateListener: removing listener " + listener);

              return mStateListeners.remove(listener);
          }
      }
      return false;
  }

  /**
   * Set configuration item using the value given in {@code ConfigValue config}.
   *
   * @param   service
   *          remote service to call.
   * @param   configSource
   *          the source for which to set the configuration option.
   * @param   configOption
   *          the option to change.
   * @param   config
   *          the value for the option to be changed to.
   *
   * @return  {@code false} if the service is not bound or the call failed. If the service is
   *          bound, returns the service's result for a non-negative source and {@code true}
   *          for a negative one.
   */
  protected boolean setConfiguration(IConfigurationRemoteService service,
                                     int configSource,
                                     int configOption,
                                     ConfigValue config) {
      String argsDetails = "";
      try {
          // An unbound service, including a config service still loading, yields false without any
          // remote call.
          if (checkServiceBound(service)) {
              argsDetails = "with Parameters: inputSource["+configSource+"], "
                  + "configuration-option key["+Integer.toHexString(configOption)+"], "
                  + "configValue["+((config == null) ? "null" : config.toString())+"]";
              if (DEBUG)
                  Log.d(TAG, "setConfiguration "+argsDetails);

              // Source for which the config option pertains is not optional.
              return (configSource >= 0) ?
                  service.setConfig(configSource, configOption, config) : true;
          }

      } catch (RemoteException e) {
          Log.e(TAG, "setConfiguration failed!" + argsDetails, e);
      }

      return false;
  }

  /**
   * Set boolean configuration item.
   * See {@link #setConfiguration(IConfigurationRemoteService, int, int, ConfigValue)}
   * for details about the @return.
   */
  protected boolean setConfigurationBooleanValue(IConfigurationRemoteService service,
                                                 ISourceRemoteService source,
                                                 int configOption, boolean newState){
      // False if the source service is unbound or the current-source lookup fails. The config call
      // is then never made.
      boolean ret = false;
      try {
          if (checkServiceBound(source)) {
              ret = setConfigurationBooleanValue(service, source.getCurrentInputSource(),
                  configOption, newState);
          }
      } catch (RemoteException drec) {
          Log.e(TAG, "setConfigurationBooleanValue failed!:", drec);
      }

      return ret;
  }

  /**
   * See {@link #setConfigurationBooleanValue(IConfigurationRemoteService,
   * ISourceRemoteService, int, boolean)} for details about the parameters and the @return.
   */
  protected boolean setConfigurationBooleanValue(IConfigurationRemoteService service,
                                               int configSource, int configOption,
                                               boolean newState) {
      return setConfiguration(service, configSource, configOption, new ConfigValue(newState));
  }

  /**
   * Set byte-array configuration item.
   * See {@link #setConfigurationBooleanValue(IConfigurationRemoteService, ISourceRemoteService,
   * int, boolean)} for details about the parameters and the @return.
   */
  protected boolean setConfigurationByteArrayValue(IConfigurationRemoteService service,
                                                   ISourceRemoteService source,
                                                   int configOption,
                                                   byte[] bytes){
      boolean ret = false;
      try {
          if (checkServiceBound(source)) {
              ret = setConfigurationByteArrayValue(service, source.getCurrentInputSource(),
                  configOption, bytes);
          }
      } catch (RemoteException drec) {
          Log.e(TAG, "setConfigurationByteArrayValue failed!:", drec);
      }

      return ret;
  }

  /**
   * See {@link #setConfigurationByteArrayValue(IConfigurationRemoteService,
   * ISourceRemoteService, int, byte[])} for details about the parameters and the @return.
   */
  protected boolean setConfigurationByteArrayValue(IConfigurationRemoteService service,
                                                 int configSource, int configOption, byte[] bytes)
  {
      return setConfiguration(service, configSource, configOption, new ConfigValue(bytes));
  }

  /**
   * Set integer-array configuration item.
   * See {@link #setConfigurationBooleanValue(IConfigurationRemoteService, ISourceRemoteService,
   * int, boolean)} for details about the parameters and the @return.
   */
  protected boolean setConfigurationIntArrayValue(IConfigurationRemoteService service,
                                                  ISourceRemoteService source,
                                                  int configOption,
                                                  int[] ints)
  {
      boolean ret = false;
      try {
          if (checkServiceBound(source))
              ret = setConfigurationIntArrayValue(service, source.getCurrentInputSource(),
                  configOption, ints);
      } catch (RemoteException drec) {
          Log.e(TAG, "setConfigurationIntArrayValue failed!:", drec);
      }

      return ret;
  }

  /**
   * See {@link #setConfigurationIntArrayValue(IConfigurationRemoteService,
   * ISourceRemoteService, int, int[])} for details about the parameters and the @return.
   */
  protected boolean setConfigurationIntArrayValue(IConfigurationRemoteService service,
                                                int configSource, int configOption, int[] ints)
  {
      return setConfiguration(service, configSource, configOption, new ConfigValue(ints));
  }

  /**
   * Set an integer option value.
   * See {@link #setConfigurationBooleanValue(IConfigurationRemoteService,
   * ISourceRemoteService, int, boolean)} for details about the parameters and the @return.
   */
  protected boolean setConfigurationIntValue(IConfigurationRemoteService service,
                                             ISourceRemoteService source,
                                             int configOption,
                                             int anInt) {
      boolean ret = false;
      try {
          if (checkServiceBound(source))
              ret = setConfigurationIntValue(service, source.getCurrentInputSource(),
                  configOption, anInt);

      } catch (RemoteException drec) {
          Log.e(TAG, "setConfigurationIntValue failed!:", drec);
      }

      return ret;
  }

  /**
   * See {@link #setConfigurationIntValue(IConfigurationRemoteService,
   * ISourceRemoteService, int, int)} for details about the parameters and the @return.
   */
  protected boolean setConfigurationIntValue(IConfigurationRemoteService service,
                                           int configSource,
                                           int configOption,
                                           int anInt) {
      return setConfiguration(service, configSource, configOption, new ConfigValue(anInt));
  }

  /**
   * Set string configuration item.
   * See {@link #setConfigurationBooleanValue(IConfigurationRemoteService,
   * ISourceRemoteService, int, boolean)} for details about the parameters and the @return.
   */
  protected boolean setConfigurationStringValue(IConfigurationRemoteService service,
                                                ISourceRemoteService source,
                                                int configOption,
                                                String newValue)
  {
      boolean ret = false;
      try {
          if (checkServiceBound(source))
              ret = setConfigurationStringValue(service, source.getCurrentInputSource(),
                  configOption, newValue);
      } catch (RemoteException drec) {
          Log.e(TAG, "setConfigurationStringValue failed!:", drec);
      }

      return ret;
  }

  /**
   * See {@link #setConfigurationStringValue(IConfigurationRemoteService,
   * ISourceRemoteService, int, String)} for details about the parameters and the @return.
   */
  protected boolean setConfigurationStringValue(IConfigurationRemoteService service,
                                              int configSource, int configOption, String newValue)
  {
      return setConfiguration(service, configSource, configOption, new ConfigValue(newValue));
  }

  /**
   * Binder stub registered with the configuration service. Its callback runs on a binder thread,
   * so listeners are notified on that thread.
   */
  public class ConfigurationServiceObserver extends IConfigurationServiceObserver.Stub {

      @Override
      public void notifyConfigOptionsLoaded() {
          // checkServiceBound requires a configuration service to report its options loaded, so
          // the bound check must be re-run now.
          Log.d(TAG, "Loading of configuration options is complete - ready to use.");

          // Configuration options are now loaded, so the bound state may have changed.
          onServiceBound();
      }
  }
}
