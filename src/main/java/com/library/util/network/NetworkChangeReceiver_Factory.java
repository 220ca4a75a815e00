/*
 * Dagger factory that builds a NetworkChangeReceiver on every get. It pulls a bus and a checker
 * from their providers, then runs the members injector over the new object before returning it.
 */
package com.library.util.network;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.squareup.otto.Bus;
import javax.inject.Provider;

public final class NetworkChangeReceiver_Factory implements Factory<NetworkChangeReceiver> {
  private final MembersInjector<NetworkChangeReceiver> membersInjector;

  private final Provider<Bus> eventBusProvider;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public NetworkChangeReceiver_Factory(
          MembersInjector<NetworkChangeReceiver> membersInjector,
          Provider<Bus> eventBusProvider,
          Provider<ConnectivityChecker> connectivityCheckerProvider) {
    // These asserts check only when JVM assertions are enabled; without them a null argument
    // surfaces as a NullPointerException inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert connectivityCheckerProvider != null;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  @Override
  public NetworkChangeReceiver get() {
    // The constructor runs first so injectMembers sees a fully built receiver. Each call yields a
    // new instance, yet all instances share the static last-state flag.
    return MembersInjectors.injectMembers(membersInjector, new NetworkChangeReceiver(
        eventBusProvider.get(), connectivityCheckerProvider.get()));
  }

  public static Factory<NetworkChangeReceiver> create(
      MembersInjector<NetworkChangeReceiver> membersInjector,
      Provider<Bus> eventBusProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new NetworkChangeReceiver_Factory(
        membersInjector, eventBusProvider, connectivityCheckerProvider);
  }
}
