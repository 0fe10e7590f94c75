/*
 * Builds an `INetworkApi` from a class by calling its no-argument constructor reflectively. It
 * returns null when the class is null, fails to instantiate, or does not list `INetworkApi` among
 * its own directly declared interfaces.
 */
package com.zalnera.atv.common.network;


class NetworkApiFactory {

    public static INetworkApi createNetworkApi(Class<? extends INetworkApi> clazz) {
        if (clazz!=null) {
            // `getInterfaces()` lists only interfaces the class declares itself, so a subclass of
            // an implementing class yields null here.
            Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> inter :interfaces){
                if (inter == INetworkApi.class) {
                    try {
                        return clazz.newInstance();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        return null;
    }
}
