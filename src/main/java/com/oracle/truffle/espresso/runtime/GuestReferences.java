/*
 * wrap turns a guest referent into the object stored in the referent slot; get and refersTo read
 * it back, and clear empties it. transferCleared drains the shared host queue into the VM's
 * pending list through pend; the Reference Handler calls it with a node, other threads without
 * one. pend checks that the slot still holds the cleared host reference, so a guest reference that
 * was cleared or pointed elsewhere is skipped. Kinds caches the guest reference classes and the
 * referent field and is built on first use.
 */
package com.oracle.truffle.espresso.runtime;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleSafepoint;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.impl.Field;
import com.oracle.truffle.espresso.impl.ObjectKlass;
import com.oracle.truffle.espresso.meta.Meta;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The guest's {@code java.lang.ref.Reference} objects over the host's collector. The
 * {@code referent} field of a guest reference holds a host reference of the same strength (weak,
 * soft, phantom), so the host's collector decides when the referent is unreachable. Every such host
 * reference is registered with one host queue: what the host clears is moved from there to the VM's
 * pending list, from which the JDK's Reference Handler thread takes it.
 * <p>
 * A final reference (the JDK's {@code Finalizer}) must hand its referent back after the referent
 * became unreachable, which only a host finalizer can do: the referent's hidden data holds a
 * {@link FinalizerHook} that points back at it, so the hook becomes unreachable with the referent,
 * and its host finalizer keeps the referent for the guest's finalizer and enqueues the final
 * reference. Objects whose hidden data the VM uses for its own (a started guest {@code Thread} holds
 * its host thread there) keep no hook: their {@code finalize()} is never run.
 */
public final class GuestReferences {
    /**
     * Reads and writes the referent slot as an element of the object's reference storage array,
     * with volatile or compare-and-set access, so threads draining the queue and guest threads
     * agree on the slot.
     */
    private static final VarHandle STORAGE = MethodHandles.arrayElementVarHandle(Object[].class);

    private final EspressoContext context;
    /**
     * The single host queue every Referent is registered with; transferCleared also puts a
     * referent-less WeakReference on it, only to wake a blocked reader.
     */
    private final ReferenceQueue<StaticObject> queue = new ReferenceQueue<>();
    /**
     * Filled lazily by kinds(); two threads may both build one, and either copy holds the same
     * classes and field.
     */
    private volatile Kinds kinds;

    GuestReferences(EspressoContext context) {
        this.context = context;
    }

    /**
     * What the host reference in the referent field answers for the guest; by default what the
     * host reference itself ({@code get}, {@code refersTo}) answers.
     */
    interface Referent {
        /** The guest reference whose referent field holds this. */
        StaticObject guestReference();

        StaticObject get();

        boolean refersTo(StaticObject object);

        /** The referent, or NULL once cleared. */
        default StaticObject referent() {
            StaticObject r = get();
            return r == null ? StaticObject.NULL : r;
        }

        /** Whether the referent is {@code object} (NULL: whether it was cleared). */
        default boolean holds(StaticObject object) {
            // Guest NULL becomes host null, so a cleared host reference answers true for NULL.
            return refersTo(StaticObject.isNull(object) ? null : object);
        }

        void clear();
    }

    private static final class Kinds {
        final ObjectKlass soft;
        final ObjectKlass phantom;
        final ObjectKlass finalReference;
        final Field referent;

        Kinds(Meta meta) {
            soft = load(meta, "java/lang/ref/SoftReference");
            phantom = load(meta, "java/lang/ref/PhantomReference");
            finalReference = load(meta, "java/lang/ref/FinalReference");
            referent = meta.java_lang_ref_Reference.lookupDeclaredField("referent", "Ljava/lang/Object;");
        }

        private static ObjectKlass load(Meta meta, String name) {
            return (ObjectKlass) meta.getContext().getRegistries().loadKlass(name, StaticObject.NULL);
        }
    }

    private Kinds kinds() {
        Kinds k = kinds;
        if (k == null) {
            k = new Kinds(context.getMeta());
            kinds = k;
        }
        return k;
    }

    /** What the referent field of a guest reference stores. */
    private Object stored(StaticObject reference) {
        return STORAGE.getVolatile(reference.getReferenceStorage(), kinds().referent.getSlot());
    }

    /** The guest value of a referent field's storage. */
    public static StaticObject get(Object stored) {
        // Non-Referent storage is either NULL or a plain guest object and is returned as is; a
        // Referent yields its referent, or NULL once cleared.
        return stored instanceof Referent ? ((Referent) stored).referent() : (StaticObject) stored;
    }

    /**
     * What the referent field of {@code reference} stores for the guest value {@code referent}: a
     * host reference of the guest reference's strength, or NULL.
     */
    @TruffleBoundary
    public Object wrap(StaticObject reference, StaticObject referent) {
        if (StaticObject.isNull(referent)) {
            return StaticObject.NULL;
        }
        Kinds k = kinds();
        ObjectKlass klass = (ObjectKlass) reference.getKlass();
        // FinalReference is tested first; a class that is neither final, phantom nor soft, such as
        // WeakReference itself, gets a Weak.
        if (k.finalReference.isAssignableFrom(klass)) {
            Final f = new Final(reference, referent, queue);
            // The hook is installed only if the referent's hidden data is still empty. For a
            // referent whose hidden data already holds a host Thread or an earlier hook, the Final
            // is still returned, but no hook will ever enqueue it.
            referent.compareAndSetHiddenData(null, new FinalizerHook(referent, f));
            return f;
        } else if (k.phantom.isAssignableFrom(klass)) {
            return new Phantom(reference, referent, queue);
        } else if (k.soft.isAssignableFrom(klass)) {
            return new Soft(reference, referent, queue);
        }
        return new Weak(reference, referent, queue);
    }

    /** {@code Reference.refersTo0}: whether the referent field of {@code reference} holds {@code object}. */
    @TruffleBoundary
    public boolean refersTo(StaticObject reference, StaticObject object) {
        Object stored = stored(reference);
        // Plain storage is compared by identity, which also makes NULL match NULL.
        return stored instanceof Referent ? ((Referent) stored).holds(object) : stored == object;
    }

    /** {@code Reference.clear0}: the referent field set to null; the host reference never enqueued. */
    @TruffleBoundary
    public void clear(StaticObject reference) {
        Object stored = stored(reference);
        if (stored instanceof Referent) {
            ((Referent) stored).clear();
        }
        // Storing NULL after clearing the host reference also makes a later pend skip it, even if
        // the collector had already queued it, because the slot no longer holds that host
        // reference.
        STORAGE.setVolatile(reference.getReferenceStorage(), kinds().referent.getSlot(), StaticObject.NULL);
    }

    /**
     * Moves what the host's collector cleared onto the VM's pending list; blocks until there is
     * something when {@code node} is not null (the Reference Handler's
     * {@code waitForReferencePendingList}). Interruptible by the context's safepoints. What another
     * thread moves wakes the Reference Handler, which may be blocked on the host queue meanwhile.
     */
    @TruffleBoundary
    public void transferCleared(Node node) {
        boolean moved = false;
        Reference<? extends StaticObject> ref;
        // Drains without blocking first; moved records whether any guest reference reached the
        // pending list.
        while ((ref = queue.poll()) != null) {
            moved |= pend(ref);
        }
        if (node != null) {
            // The Reference Handler path blocks on the host queue until the pending list is
            // non-empty. Each removed entry is pended, and a wake-up entry or a stale one just
            // leads to another check.
            while (!context.getVM().JVM_HasReferencePendingList()) {
                TruffleSafepoint.setBlockedThreadInterruptible(node, q -> pend(q.remove()), queue);
            }
        } else if (moved) {
            // Without a node nothing blocks here; the extra entry only wakes a Reference Handler
            // that may sit in queue.remove while this thread filled the pending list.
            new WeakReference<>(null, queue).enqueue();
        }
    }

    /**
     * Puts the guest reference of a cleared host reference on the pending list, unless the guest
     * reference was cleared or given another referent meanwhile. The referent field is cleared, as
     * the collector clears it, except for a final reference, whose referent the Finalizer needs.
     * Anything else on the host queue only wakes the Reference Handler.
     */
    private boolean pend(Reference<? extends StaticObject> host) {
        if (!(host instanceof Referent)) {
            return false;
        }
        Referent cleared = (Referent) host;
        StaticObject reference = cleared.guestReference();
        // Example: after the guest called clear0, or after another referent was stored, the slot
        // holds NULL or another object, so this cleared one is dropped.
        if (stored(reference) != cleared) {
            return false;
        }
        if (!(cleared instanceof Final)) {
            // Compare-and-set, so a value stored in the slot concurrently is not overwritten.
            STORAGE.compareAndSet(reference.getReferenceStorage(), kinds().referent.getSlot(), cleared, StaticObject.NULL);
        }
        context.getVM().enqueuePendingReference(reference);
        return true;
    }

    private static final class Weak extends WeakReference<StaticObject> implements Referent {
        private final StaticObject reference;

        Weak(StaticObject reference, StaticObject referent, ReferenceQueue<StaticObject> queue) {
            super(referent, queue);
            this.reference = reference;
        }

        @Override
        public StaticObject guestReference() {
            return reference;
        }
    }

    private static final class Soft extends SoftReference<StaticObject> implements Referent {
        private final StaticObject reference;

        Soft(StaticObject reference, StaticObject referent, ReferenceQueue<StaticObject> queue) {
            super(referent, queue);
            this.reference = reference;
        }

        @Override
        public StaticObject guestReference() {
            return reference;
        }
    }

    /** The host never hands out a phantom referent: the guest reads NULL, as PhantomReference.get answers. */
    private static final class Phantom extends PhantomReference<StaticObject> implements Referent {
        private final StaticObject reference;

        Phantom(StaticObject reference, StaticObject referent, ReferenceQueue<StaticObject> queue) {
            super(referent, queue);
            this.reference = reference;
        }

        @Override
        public StaticObject guestReference() {
            return reference;
        }
    }

    /**
     * A final reference: no host referent of its own (so the host's collector never enqueues it),
     * the referent seen through a weak reference while it is reachable; its {@link FinalizerHook}
     * hands it the referent and enqueues it once the referent is unreachable.
     */
    private static final class Final extends WeakReference<StaticObject> implements Referent {
        private final StaticObject reference;
        /**
         * Weak, so the referent can still become unreachable, and its FinalizerHook be finalized,
         * while the guest holds this Final.
         */
        private final WeakReference<StaticObject> reachable;
        /**
         * Strong once set: it holds the referent handed back for the guest Finalizer until clear.
         */
        private volatile StaticObject finalizee;

        Final(StaticObject reference, StaticObject referent, ReferenceQueue<StaticObject> queue) {
            // The host referent is null, so the collector never clears or queues this object on
            // its own; only finalizable enqueues it.
            super(null, queue);
            this.reference = reference;
            this.reachable = new WeakReference<>(referent);
        }

        @Override
        public StaticObject guestReference() {
            return reference;
        }

        @Override
        public StaticObject referent() {
            // finalizee is checked first because the weak view is empty once the referent was
            // unreachable.
            StaticObject r = finalizee != null ? finalizee : reachable.get();
            return r == null ? StaticObject.NULL : r;
        }

        @Override
        public boolean holds(StaticObject object) {
            // Identity against referent(), so NULL matches once nothing is reachable and finalizee
            // is unset.
            return referent() == object;
        }

        @Override
        public void clear() {
            super.clear();
            reachable.clear();
            finalizee = null;
        }

        void finalizable(StaticObject referent) {
            finalizee = referent;
            // Enqueuing puts this on the host queue, from where transferCleared hands the guest
            // reference to the pending list with its referent kept.
            enqueue();
        }
    }

    /**
     * Reachable only from its referent, so the host finalizes it when the referent is unreachable;
     * unless the VM replaced the referent's hidden data with its own, which makes it unreachable
     * early: then it does nothing.
     */
    private static final class FinalizerHook {
        private final StaticObject referent;
        private final Final reference;

        FinalizerHook(StaticObject referent, Final reference) {
            this.referent = referent;
            this.reference = reference;
        }

        @Override
        @SuppressWarnings({"deprecation", "checkstyle:NoFinalizer"})
        protected void finalize() {
            // The hidden data check detects a replaced hook: a hook that is no longer the
            // referent's hidden data became unreachable early and must not enqueue anything.
            if (referent.getHiddenData() == this) {
                reference.finalizable(referent);
            }
        }
    }
}
