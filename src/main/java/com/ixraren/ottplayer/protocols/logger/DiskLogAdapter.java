package com.ixraren.ottplayer.protocols.logger;

/**
 * This is used to forward a log to a proper {@link FormatStrategy}.
 *
 */
public class DiskLogAdapter implements LogAdapter {

  /**
   * The strategy is fixed at construction; every accepted log goes to it unchanged.
   */
  private final FormatStrategy formatStrategy;

  /**
   * If FormatStrategy is not supplied,CsvFormatStrategy.newBuilder().build() would be used as default.
   */
  public DiskLogAdapter() {
    formatStrategy = CsvFormatStrategy.newBuilder().build();
  }

  /**
   * You can also provide your custom {@link FormatStrategy} with specific configuration.
   *
   * @param formatStrategy your custom FormatStrategy.
   */
  public DiskLogAdapter(FormatStrategy formatStrategy) {
    this.formatStrategy = formatStrategy;
  }

  /**
   * Accepts every priority and tag, so any filtering is left to the format strategy.
   */
  @Override public boolean isLoggable(int priority, String tag) {
    return true;
  }

  @Override public void log(int priority, String tag, String message) {
    formatStrategy.log(priority, tag, message);
  }
}
