package app.device;

/**
 * The monitor AutoSizeConfig creates its single instance under.
 */
final class AutoSizeLock {
}
