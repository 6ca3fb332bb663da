package tv.galsato.x5.impl;

/**
 * Presenter handed to item bindings as their "itemPresenter" variable.
 */
public interface IBaseBindingPresenter {
}
