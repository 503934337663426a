package app.core.presenter;

/**
 * Marks the app's presenters.
 */
public interface IPresenter {
}
