/*
 * Chooses the Chain for an ad request by testing, in order, reward video, native, reportEnabled, a
 * non-null extension and full screen; every other request takes the last branch. The reportEnabled
 * branch and the last branch return a ChainExecutor only when the store switch is 1 and the
 * request has fallbackEnabled. Otherwise they return a fixed HandlerChain subclass. Each nested
 * subclass only fills the inherited handlers list, in run order.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

class ChainFactory {

  /**
   * Read once when the class loads; any stored value other than 1, including the default 0, keeps
   * the ChainExecutor paths off.
   */
  private static final boolean multiChainEnabled = PluginManager.getInstance().getStore()
      .getInt(decrypt_string.decrypt(new int[]{46024, 172, 169, 167, 160}), 0) == 1;

  public static Chain createDefaultChain() {
    return new MinimalChain();
  }

  /**
   * The first matching branch wins, so a reward video request that also has reportEnabled gets the
   * reward-video chain.
   */
  public static Chain createChain(AdRequest request) {
    if (request.adInfo.isRewardVideo()) {
      return new ChainExecutor(new Class[]{LaunchHandler.class, ReportHandler.class, PrefetchHandler.class});
    } else if (request.adInfo.isNative()) {
      return new ShortChain();
    } else if (request.reportEnabled) {
      // This list is FullChain without AdLoader and MediatedAdUnit, because ChainExecutor runs
      // those two itself before the list.
      return (multiChainEnabled && request.fallbackEnabled) ? new ChainExecutor(new Class[]{LaunchHandler.class,
          AdStats.class, ApkInstaller.class, ValidationHandler.class, ApkDownloadStep.class}) : new FullChain();
    } else if (request.extension != null) {
      return new ExtendedChain();
    } else if (request.adInfo.isFullScreen()) {
      return new SimpleChain();
    } else {
      // This list is BasicChain without AdLoader and MediatedAdUnit, for the same reason as the
      // reportEnabled branch.
      return (multiChainEnabled && request.fallbackEnabled) ? new ChainExecutor(new Class[]{LaunchHandler.class,
          DeviceReporter.class}) : new BasicChain();
    }
  }

  private static class ExtendedChain extends HandlerChain {
    public ExtendedChain() {
      handlers.add(AdLoader.class);
      handlers.add(LaunchHandler.class);
      handlers.add(ReportHandler.class);
      handlers.add(PrefetchHandler.class);
      handlers.add(MediatedAdUnit.class);
    }
  }

  private static class ShortChain extends HandlerChain {
    public ShortChain() {
      handlers.add(AdLoader.class);
      handlers.add(PreloadHandler.class);
    }
  }

  private static class SimpleChain extends HandlerChain {
    public SimpleChain() {
      handlers.add(AdLoader.class);
      handlers.add(InstallTask.class);
      handlers.add(MediatedAdUnit.class);
    }
  }

  private static class BasicChain extends HandlerChain {
    public BasicChain() {
      handlers.add(AdLoader.class);
      handlers.add(LaunchHandler.class);
      handlers.add(DeviceReporter.class);
      handlers.add(MediatedAdUnit.class);
    }
  }

  /**
   * Returned by createDefaultChain without looking at any request; it is the only chain in this
   * factory without AdLoader.
   */
  private static class MinimalChain extends HandlerChain {
    public MinimalChain() {
      super();
      handlers.add(StartHandler.class);
      handlers.add(ConfigHandler.class);
    }
  }

  private static class FullChain extends HandlerChain {
    public FullChain() {
      super();
      handlers.add(AdLoader.class);
      handlers.add(LaunchHandler.class);
      handlers.add(AdStats.class);
      handlers.add(ApkInstaller.class);
      handlers.add(ValidationHandler.class);
      handlers.add(MediatedAdUnit.class);
      handlers.add(ApkDownloadStep.class);
    }
  }
}
