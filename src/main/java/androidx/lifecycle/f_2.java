/*
 * Reattaches saved-state controllers after an owner is recreated. For each view model in the
 * owner's store, it reads the controller stored in that view model's tag map. Each controller
 * found that is not yet attached is marked attached, observes the owner's lifecycle, and registers
 * its handle's provider with the owner's registry under the controller's key. Once all view models
 * are handled, registry.c() runs only if the store is not empty. An owner that is not a
 * ViewModelStoreOwner is rejected with an exception.
 */
package androidx.lifecycle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class f_2 implements d1.c_2.a_2 {
    @Override
    public final void a(d1.e_2 owner) {
        if (owner instanceof ViewModelStoreOwner) {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
            d1.c_2 registry = owner.c();
            Objects.requireNonNull(viewModelStore);
            // The loop walks a copy of the key set, so a change to the store's map during the loop
            // cannot break the iteration.
            Iterator it = new HashSet(viewModelStore.mMap.keySet()).iterator();
            while (it.hasNext()) {
                ViewModel viewModel = viewModelStore.mMap.get((String) it.next());
                Lifecycle lifecycle = owner.a();
                if (viewModel != null) {
                    Object obj = null;
                    HashMap hashMap = viewModel.mBagOfTags;
                    if (hashMap == null) {
                        obj = null;
                    } else {
                        // Reads of the tag map are done while holding the map's own monitor.
                        synchronized (hashMap) {
                            obj = viewModel.mBagOfTags.get("androidx.lifecycle.savedstate.vm.tag");
                        }
                    }
                    SavedStateHandleController savedStateHandleController = (SavedStateHandleController) obj;
                    // A missing controller, or one already attached, is skipped, so each handle is
                    // registered only once.
                    if (savedStateHandleController != null && !savedStateHandleController.mIsAttached) {
                        if (!savedStateHandleController.mIsAttached) {
                            savedStateHandleController.mIsAttached = true;
                            lifecycle.addObserver(savedStateHandleController);
                            // The handle's state is saved with the owner's state from now on.
                            registry.b(savedStateHandleController.mKey, savedStateHandleController.mHandle.savedStateProvider());
                            continue;
                        }
                        throw new IllegalStateException("Already attached to lifecycleOwner");
                    }
                } else {
                    // A key whose view model is null ends the whole pass with a
                    // NullPointerException.
                    throw null;
                }
            }
            // An empty store leaves the registry untouched; any view model at all, with or without
            // a controller, triggers registry.c().
            if (!new HashSet(viewModelStore.mMap.keySet()).isEmpty()) {
                registry.c();
                return;
            }
            return;
        }
        // Reached only when the owner does not expose a view model store.
        throw new IllegalStateException("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner");
    }
}
