/*
 * Publishes this TV as a UPnP MediaRenderer by binding the Cling Android UPnP service and
 * registering a local device that carries AV transport, rendering control and connection manager
 * services. A start method stores the context, builds the device UDN from a UUID kept in
 * preferences, and binds the service. onServiceConnected then creates and registers the device if
 * the registry lacks it, and hands the control point and several service objects to the
 * ThrowPlayManager singleton. Stopping either unbinds at once or runs sayByeBye(true), which
 * announces departure on a worker thread and then unbinds on the handler's thread. Preference
 * switches decide whether starting and stopping go ahead.
 */
package com.zalnera.atv.throwscreen.upnp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.throwscreen.ThrowPlayManager;
import com.zalnera.atv.throwscreen.state.MyRendererNoMediaPresent;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.avtransport.impl.AVTransportService;
import org.fourthline.cling.support.avtransport.impl.ThrowScreenPlayer;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.connectionmanager.ConnectionManagerService;
import org.fourthline.cling.support.lastchange.LastChangeAwareServiceManager;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;

/**
 * Registered with ARouter under this path, so callers reach it through IThrowScreenService.
 */
@Route(path = "/throw/service")
public class ThrowScreenService implements IThrowScreenService {

    private static String deviceType = "MediaRenderer";
    /**
     * Prefix for the manufacturer and model URLs; getDescriptionUrl appends the app's version name
     * to it.
     */
    private static String descriptionUrlBase = "https://app.acme.example/pg_get_tv?applt=atv&appid=acme.atv.live&appver=";
    /**
     * Set by each start method before binding. createLocalDevice and findLocalService identify the
     * device by it.
     */
    private UDN deviceUdn;
    private AnnotationLocalServiceBinder serviceBinder = new AnnotationLocalServiceBinder();
    private Context context;
    /**
     * Set in onServiceConnected and cleared on disconnect, on release in sayByeBye, and in
     * stopThrowService.
     */
    private AndroidUpnpService upnpService;
    /**
     * The registered device. sayByeBye does nothing while this is null, and stopThrowService uses
     * its nullness to choose between a direct unbind and a byebye.
     */
    private LocalDevice localDevice;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object. sayByeBye uses it to run unbindService off its worker thread.
     */
    Handler handler = new Handler();

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast is inside a try, so a binder of another type is logged and ignored instead
            // of failing the callback; a null binder also stops here.
            try {
                upnpService = (AndroidUpnpService) service;
                if (upnpService == null) {
                    LogUtil.debug("ThrowScreen", "投屏服务获取失败");
                    return;
                }
            } catch (Exception e) {
                LogUtil.debug("ThrowScreen", "投屏服务获取失败");
                return;
            }
            // Register a local device
            if (upnpService.getRegistry().getLocalDevice(deviceUdn, true) == null) {
                try {
                    localDevice = createLocalDevice();
                    upnpService.getRegistry().addDevice(localDevice);
                    // Two seconds after registration a byebye is sent with isRelease false. The
                    // device stays registered and the service stays bound.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sayByeBye(false);
                        }
                    }, 1000 * 2);
                    LogUtil.debug("ThrowScreen", "register success 注册成功");

                } catch (Exception ex) {
                    LogUtil.debug("ThrowScreen", "register fail 注册失败");
                }
            }

            // Assigned even when registration failed or was skipped, as long as a binder of the
            // right type arrived.
            ThrowPlayManager.getInstance().controlPoint = upnpService.getControlPoint();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.debug(ThrowPlayManager.TAG, "ThrowScreenServiceImpl-SendingNotificationByebye-onServiceDisconnected--" + componentName.getClassName());
            // Only the service reference is cleared and localDevice is kept. A later stop then
            // takes the direct unbind path in stopThrowService.
            upnpService = null;
        }
    };

    /**
     * Builds the AVTransport service from its annotations and gives it a manager that emits
     * LastChange events. Both the manager and the service are also stored on ThrowPlayManager for
     * use outside this class.
     */
    private LocalService<AVTransportService> createAvTransportService() {

        LocalService<AVTransportService> service = serviceBinder.read(AVTransportService.class);
        LastChangeAwareServiceManager manager = new LastChangeAwareServiceManager<AVTransportService>(service, new AVTransportLastChangeParser()) {
            @Override
            protected AVTransportService createServiceInstance() {
                // Each instance starts in MyRendererNoMediaPresent and moves among the states
                // listed on RendererStateMachine; playback is handed to a new ThrowScreenPlayer.
                AVTransportService transportService = new AVTransportService(RendererStateMachine.class, MyRendererNoMediaPresent.class);
                transportService.setThrowScreenPlayer(new ThrowScreenPlayer());
                LogUtil.debug(ThrowPlayManager.TAG, "AVTransportService进行初始化");
                return transportService;
            }
        };
        manager.fireLastChange();
        service.setManager(manager);
        ThrowPlayManager.getInstance().lastChangeManager = manager;
        ThrowPlayManager.getInstance().localService = service;
        return service;

    }

    /**
     * Uses a plain service manager with no LastChange events. The instance is stored on
     * ThrowPlayManager only inside createServiceInstance, so that field is set when the manager
     * first creates it, not when this method returns.
     */
    private LocalService<ConnectionManagerService> createConnectionManagerService() {
        LocalService<ConnectionManagerService> service = serviceBinder.read(ConnectionManagerService.class);
        service.setManager(new DefaultServiceManager<ConnectionManagerService>(service, ConnectionManagerService.class) {
            @Override
            protected ConnectionManagerService createServiceInstance() {
                ConnectionManagerService connectionManagerService = new ConnectionManagerService();
                ThrowPlayManager.getInstance().connectionManagerService = connectionManagerService;
                LogUtil.debug(ThrowPlayManager.TAG, "MyConnectionManagerService进行初始化");
                return connectionManagerService;
            }
        });
        return service;
    }

    /**
     * Uses a LastChange-aware manager whose instances are AudioRenderingControl, so volume actions
     * from controllers reach ThrowPlayManager's audio helper.
     */
    private LocalService<AudioRenderingControl> createRenderingControlService() {
        LocalService<AudioRenderingControl> service = serviceBinder.read(AudioRenderingControl.class);
        service.setManager(new LastChangeAwareServiceManager<AudioRenderingControl>(service, new RenderingControlLastChangeParser()) {
            @Override
            protected AudioRenderingControl createServiceInstance() {
                LogUtil.debug(ThrowPlayManager.TAG, "RenderingAudioControlService进行初始化");
                return new AudioRenderingControl();
            }
        });
        return service;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名
     */
    private String getFriendlyName() {
        String appName;
        // The advertised name is the stored checkedNames preference, or the built-in default text
        // when that key is missing.
        appName =  SharedPrefsUtil.getThrowScreenInstance().getString("checkedNames", "客厅聚精彩");
        String ip = getLocalIpAddress();
        LogUtil.debug(ThrowPlayManager.TAG, "ip=" + ip + " friendlyName=" + appName);
        return appName;
    }

    /**
     * Sends a UPnP byebye for localDevice on a new thread, keeping the network send off the
     * caller's thread. With isRelease true it also drops both references and posts unbindService
     * to handler; with false the device and binding are kept. Does nothing when either reference
     * is already null.
     */
    public void sayByeBye(final boolean isRelease) {
        if (upnpService != null && localDevice != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again because the fields may have been cleared, for example by
                        // onServiceDisconnected, between the outer check and this thread running.
                        if ((upnpService == null) || (localDevice == null)) {
                            LogUtil.debug(ThrowPlayManager.TAG, "--ThrowPlayManager--sayByeBye未执行--upnpService == null || device == null");
                            return;
                        }
                        upnpService.getRegistry().getProtocolFactory().createSendingNotificationByebye(localDevice).run();
                        if (isRelease) {
                            // Cleared before the unbind is posted, so any sayByeBye started from
                            // now on returns at its outer check.
                            upnpService = null;
                            localDevice = null;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        context.unbindService(serviceConnection);
                                        LogUtil.debug(ThrowPlayManager.TAG, "--ThrowPlayManager--成功关闭投屏服务");
                                    } catch (Exception e) {
                                        LogUtil.debug(ThrowPlayManager.TAG, "--ThrowPlayManager--关闭投屏服务失败");
                                    }
                                }
                            });
                        }
                        LogUtil.debug(ThrowPlayManager.TAG, "--ThrowPlayManager--sayByeBye成功--isRelease=" + isRelease);
                    } catch (Exception e) {
                        LogUtil.debug(ThrowPlayManager.TAG, "--ThrowPlayManager--sayByeBye报错--" + e.getCause());
                    }
                }
            }).start();
        }
    }

    /**
     * Walks every interface and each of its addresses in enumeration order and returns the first
     * IPv4 address that is not loopback, skipping IPv6. Returns null when there is no such address
     * or when the interface list cannot be read.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> netEnum = NetworkInterface.getNetworkInterfaces(); netEnum
                    .hasMoreElements(); ) {
                NetworkInterface netInterface = netEnum.nextElement();
                for (Enumeration<InetAddress> inetEnum = netInterface.getInetAddresses(); inetEnum
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = inetEnum.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Needs deviceUdn and context, which a start method sets before binding; context supplies the
     * version name used in getDescriptionUrl.
     */
    protected LocalDevice createLocalDevice() throws ValidationException {

        DeviceIdentity identity = new DeviceIdentity(deviceUdn);
        UDADeviceType type = new UDADeviceType(deviceType, 1);

        DeviceDetails details = new DeviceDetails(getFriendlyName(),
                new ManufacturerDetails("ACME", getDescriptionUrl()),
                new ModelDetails("ACMETV", "ACMETV THROW SCREEN SERVICE", "v1", getDescriptionUrl()));

        LocalService<AVTransportService> avTransportService = createAvTransportService();
        LocalService<AudioRenderingControl> renderingControlService =
                createRenderingControlService();
        LocalService<ConnectionManagerService> connectionManagerService =
                createConnectionManagerService();

        // Only the rendering control service is passed to setAudioRenderingService.
        ThrowPlayManager.getInstance().setAudioRenderingService(renderingControlService);

        // The same LocalService objects built above go into the device, so the managers attached
        // to them and the references stored on ThrowPlayManager all belong to this device.
        return new LocalDevice(identity, type, details, new LocalService[]{avTransportService, renderingControlService, connectionManagerService});
    }

    /**
     * Reads the version name through the stored context, so a start method must have run first.
     */
    public String getDescriptionUrl() {
        return descriptionUrlBase + AppUtils.getVersionName(context);
    }

    /**
     * The parameter hides the static deviceType field and is used as a UDA service type name at
     * version 1. Returns null when the service is not bound or when no device with deviceUdn is
     * registered.
     */
    protected LocalService<RendererStateMachine> findLocalService(String deviceType) {
        if (null != this.upnpService) {
            Device device =
                    this.upnpService.getRegistry().getLocalDevice(this.deviceUdn, true);
            if (device != null) {
                return device.findService(new UDAServiceType(deviceType, 1));
            }
        }

        return null;
    }


    @Override
    public void init(Context context) {

    }

    /**
     * Goes through the boolean overload with skipAutoSwitchCheck false, so the auto-switch
     * preference must match before binding.
     */
    @Override
    public void startThrowService(Context context) {
        LogUtil.info(ThrowPlayManager.TAG,"xyz start upnp");
        startThrowService(context, false);
    }

    /**
     * Unlike the boolean overload, this makes no auto-switch check; only a screen switch value of
     * 0 blocks, and a missing key reads as 2. Binding waits delayMills on BaseApplication.handler,
     * and the UUID is read when that delay ends.
     */
    @Override
    public void startThrowService(Context context, int delayMills) {
        if (SharedPrefsUtil.getThrowScreenInstance().getInt(ServerConfigUtil.screenSwitchKey, 2) == 0) {
            return;
        }
        this.context = context;
        BaseApplication.handler.postDelayed(() -> {
            UUID uuid = SharedPrefsUtil.getThrowScreenInstance().getUuid();
            deviceUdn = new UDN(uuid);
            context.bindService(
                    new Intent(context, AndroidUpnpServiceImpl.class),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
            );
            LogUtil.debug(ThrowPlayManager.TAG, "startThrowService");
        }, delayMills);
    }

    @Override
    public void stopThrowService(boolean force) {
        // Returns early when no start method has stored a context.
        if (context == null || serviceConnection == null) {
            return;
        }
        // Unless force is true, stopping goes ahead only when the auto-switch preference equals
        // ServerConfigUtil.configVersion.
        boolean boo = SharedPrefsUtil.getThrowScreenInstance()
                .getInt(ServerConfigUtil.screenAutoSwitchKey, 0) ==
                ServerConfigUtil.configVersion;
        if (!force) {
            if (!boo) {
                return;
            }
        }
        // When upnpService or localDevice is null, sayByeBye does nothing, so the service is
        // unbound here directly.
        if (upnpService == null || localDevice == null) {
            // Cleared first, so later calls see no service. The unbind is wrapped because Android
            // throws when a connection that is not bound is unbound.
            upnpService = null;
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtil.debug(ThrowPlayManager.TAG, "--ThrowPlayManager--关闭投屏服务失败");
            }
        } else {
            // The byebye is sent first; the unbind follows on handler after the notification has
            // run.
            sayByeBye(true);
        }
        LogUtil.debug(ThrowPlayManager.TAG, "stopThrowService");
    }

    /**
     * Setting skipAutoSwitchCheck to true bypasses the auto-switch check, but the screen switch
     * value 0 still blocks the start.
     */
    public void startThrowService(Context context, boolean skipAutoSwitchCheck) {
        LogUtil.info(ThrowPlayManager.TAG,"xyz start upnp 2");
        // Auto-switch counts as on only when the stored value equals
        // ServerConfigUtil.configVersion; a missing key reads as 0.
        boolean isAutoSwitch = SharedPrefsUtil.getThrowScreenInstance()
                                                .getInt(ServerConfigUtil.screenAutoSwitchKey, 0) ==
                ServerConfigUtil.configVersion;
        if (!skipAutoSwitchCheck) {
            if (!isAutoSwitch) {
                return;
            }
        }
        // This check applies even when the auto-switch test was skipped; a missing key reads as 2,
        // which lets the start go ahead.
        if (SharedPrefsUtil.getThrowScreenInstance().getInt(ServerConfigUtil.screenSwitchKey, 2) == 0) {
            return;
        }
        // Kept for unbindService in the stop paths and for getDescriptionUrl.
        this.context = context;
        UUID uuid = SharedPrefsUtil.getThrowScreenInstance().getUuid();
        deviceUdn = new UDN(uuid);
        // BIND_AUTO_CREATE starts AndroidUpnpServiceImpl if it is not running; registration
        // continues in onServiceConnected once the binder arrives.
        context.bindService(
                new Intent(context, AndroidUpnpServiceImpl.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE
        );
        LogUtil.debug(ThrowPlayManager.TAG, "startThrowService");
    }
}
