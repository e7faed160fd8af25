/*
 * Makes BaseInterop's interop messages available as nodes. registerMessages enters each message
 * for a class in InteropMessageFactories with the shared Factory, and Factory.create later builds
 * the node class for a message. Each node class is a single specialization on a StaticObject
 * receiver that calls the matching BaseInterop static method, handing over its own cached
 * BranchProfile or identity node. The messages listed in registerMessages and the cases in
 * Factory.create must name the same set, since create answers null for any message it has no case
 * for. One instance, reached through getInstance, serves all callers.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.utilities.TriState;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessage;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactories;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropMessageFactory;
import com.oracle.truffle.espresso.runtime.dispatch.messages.InteropNodes;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;
import com.oracle.truffle.espresso.substitutions.Collect;

/**
 * Interop messages for guest objects dispatched through {@link BaseInterop} (the messages of every guest object), as
 * nodes that run its static methods.
 *
 * @see InteropMessage.IsNull
 * @see InteropMessage.IsString
 * @see InteropMessage.AsString
 * @see InteropMessage.HasLanguage
 * @see InteropMessage.GetLanguage
 * @see InteropMessage.HasMetaObject
 * @see InteropMessage.GetMetaObject
 * @see InteropMessage.ToDisplayString
 * @see InteropMessage.IsMetaObject
 * @see InteropMessage.GetMetaQualifiedName
 * @see InteropMessage.GetMetaSimpleName
 * @see InteropMessage.IsMetaInstance
 * @see InteropMessage.HasMetaParents
 * @see InteropMessage.GetMetaParents
 * @see InteropMessage.IsIdenticalOrUndefined
 * @see InteropMessage.IdentityHashCode
 */
@Collect(value = InteropNodes.class, getter = "getInstance")
public final class BaseInteropInteropNodes extends InteropNodes {
    /**
     * Static fields initialize in textual order, so factory, whose dispatch id is computed once
     * from BaseInterop.class, is set before INSTANCE is constructed.
     */
    private static final Factory factory = new Factory(InteropMessageFactories.dispatchToId(BaseInterop.class));
    private static final InteropNodes INSTANCE = new BaseInteropInteropNodes();

    private BaseInteropInteropNodes() {
        super(BaseInterop.class, null);
    }

    /**
     * Always the same instance; the constructor is private.
     */
    public static InteropNodes getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the node of one message registered below, null for any other message.
     */
    static final class Factory implements InteropMessageFactory {
        /**
         * The dispatch id of BaseInterop, reported through sourceDispatch() for every node this
         * factory makes.
         */
        private final int sourceDispatch;

        Factory(int sourceDispatch) {
            this.sourceDispatch = sourceDispatch;
        }

        @Override
        public int sourceDispatch() {
            return sourceDispatch;
        }

        @Override
        public InteropMessage create(InteropMessage.Message message) {
            // Every case builds a fresh node through its generated class, so each caller owns its
            // cached state; the cases mirror the registrations in registerMessages.
            switch (message) {
                case IsNull:
                    return BaseInteropInteropNodesFactory.IsNullNodeGen.create();
                case IsString:
                    return BaseInteropInteropNodesFactory.IsStringNodeGen.create();
                case AsString:
                    return BaseInteropInteropNodesFactory.AsStringNodeGen.create();
                case HasLanguage:
                    return BaseInteropInteropNodesFactory.HasLanguageNodeGen.create();
                case GetLanguage:
                    return BaseInteropInteropNodesFactory.GetLanguageNodeGen.create();
                case HasMetaObject:
                    return BaseInteropInteropNodesFactory.HasMetaObjectNodeGen.create();
                case GetMetaObject:
                    return BaseInteropInteropNodesFactory.GetMetaObjectNodeGen.create();
                case ToDisplayString:
                    return BaseInteropInteropNodesFactory.ToDisplayStringNodeGen.create();
                case IsMetaObject:
                    return BaseInteropInteropNodesFactory.IsMetaObjectNodeGen.create();
                case GetMetaQualifiedName:
                    return BaseInteropInteropNodesFactory.GetMetaQualifiedNameNodeGen.create();
                case GetMetaSimpleName:
                    return BaseInteropInteropNodesFactory.GetMetaSimpleNameNodeGen.create();
                case IsMetaInstance:
                    return BaseInteropInteropNodesFactory.IsMetaInstanceNodeGen.create();
                case HasMetaParents:
                    return BaseInteropInteropNodesFactory.HasMetaParentsNodeGen.create();
                case GetMetaParents:
                    return BaseInteropInteropNodesFactory.GetMetaParentsNodeGen.create();
                case IsIdenticalOrUndefined:
                    return BaseInteropInteropNodesFactory.IsIdenticalOrUndefinedNodeGen.create();
                case IdentityHashCode:
                    return BaseInteropInteropNodesFactory.IdentityHashCodeNodeGen.create();
                default:
                    // A message that was not registered here gets no node from this factory.
                    return null;
            }
        }
    }

    /**
     * The node classes below only narrow the receiver to StaticObject and forward to BaseInterop,
     * so a change to a message's behaviour belongs there, not here.
     */
    abstract static class IsNullNode extends InteropMessage.IsNull {
        @Specialization
        static boolean isNull(StaticObject receiver) {
            return BaseInterop.isNull(receiver);
        }
    }

    /**
     * Accepts the guest null too; BaseInterop tests for it first.
     */
    abstract static class IsStringNode extends InteropMessage.IsString {
        @Specialization
        static boolean isString(StaticObject receiver) {
            return BaseInterop.isString(receiver);
        }
    }

    abstract static class AsStringNode extends InteropMessage.AsString {
        @Specialization
        static String asString(StaticObject receiver) throws UnsupportedMessageException {
            // UnsupportedMessageException from BaseInterop passes through unchanged for receivers
            // that are not strings.
            return BaseInterop.asString(receiver);
        }
    }

    abstract static class HasLanguageNode extends InteropMessage.HasLanguage {
        @Specialization
        static boolean hasLanguage(StaticObject receiver) {
            return BaseInterop.hasLanguage(receiver);
        }
    }

    abstract static class GetLanguageNode extends InteropMessage.GetLanguage {
        @Specialization
        static Class<? extends TruffleLanguage<?>> getLanguage(StaticObject receiver) {
            // Always the Espresso language class, for foreign receivers as well.
            return BaseInterop.getLanguage(receiver);
        }
    }

    abstract static class HasMetaObjectNode extends InteropMessage.HasMetaObject {
        @Specialization
        static boolean hasMetaObject(StaticObject receiver) {
            // Only the guest null has no meta-object.
            return BaseInterop.hasMetaObject(receiver);
        }
    }

    abstract static class GetMetaObjectNode extends InteropMessage.GetMetaObject {
        @Specialization
        static Object getMetaObject(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            // Returns the receiver's Klass, not its Class mirror; the cached profile belongs to
            // this node instance, so a failure at one call site does not affect the profile of
            // another.
            return BaseInterop.getMetaObject(receiver, error);
        }
    }

    abstract static class ToDisplayStringNode extends InteropMessage.ToDisplayString {
        @Specialization
        static Object toDisplayString(StaticObject receiver,
                        boolean allowSideEffects) {
            // No boundary here: BaseInterop.toDisplayString carries its own, since it may run
            // guest code.
            return BaseInterop.toDisplayString(receiver, allowSideEffects);
        }
    }

    abstract static class IsMetaObjectNode extends InteropMessage.IsMetaObject {
        @Specialization
        static boolean isMetaObject(StaticObject receiver) {
            // True only for guest Class objects that have a mirror klass.
            return BaseInterop.isMetaObject(receiver);
        }
    }

    abstract static class GetMetaQualifiedNameNode extends InteropMessage.GetMetaQualifiedName {
        @Specialization
        static Object getMetaQualifiedName(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            return BaseInterop.getMetaQualifiedName(receiver, error);
        }
    }

    abstract static class GetMetaSimpleNameNode extends InteropMessage.GetMetaSimpleName {
        @Specialization
        static Object getMetaSimpleName(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            // Same failure rule as the qualified name: the receiver must be a meta-object.
            return BaseInterop.getMetaSimpleName(receiver, error);
        }
    }

    abstract static class IsMetaInstanceNode extends InteropMessage.IsMetaInstance {
        @Specialization
        static boolean isMetaInstance(StaticObject receiver,
                        Object instance,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            // The instance argument can be any value; BaseInterop decides what counts as an
            // instance.
            return BaseInterop.isMetaInstance(receiver, instance, error);
        }
    }

    abstract static class HasMetaParentsNode extends InteropMessage.HasMetaParents {
        @Specialization
        static boolean hasMetaParents(StaticObject receiver) {
            // No profile is needed, since this message only answers a boolean.
            return BaseInterop.hasMetaParents(receiver);
        }
    }

    abstract static class GetMetaParentsNode extends InteropMessage.GetMetaParents {
        @Specialization
        static Object getMetaParents(StaticObject receiver,
                        @Cached BranchProfile error) throws UnsupportedMessageException {
            // Fails through the profile both for non-meta-objects and for types without parents.
            return BaseInterop.getMetaParents(receiver, error);
        }
    }

    abstract static class IsIdenticalOrUndefinedNode extends InteropMessage.IsIdenticalOrUndefined {
        @Specialization
        static TriState isIdenticalOrUndefined(StaticObject receiver,
                        Object other,
                        @Cached BaseInterop.IsIdenticalOrUndefinedImplNode node) {
            // The identity node is cached with this node and is given every value of other.
            return BaseInterop.isIdenticalOrUndefined(receiver, other, node);
        }
    }

    abstract static class IdentityHashCodeNode extends InteropMessage.IdentityHashCode {
        @Specialization
        static int identityHashCode(StaticObject receiver) {
            // The identity hash of the host wrapper, as in BaseInterop.
            return BaseInterop.identityHashCode(receiver);
        }
    }

    @Override
    protected void registerMessages(Class<?> cls) {
        // Every message is registered for cls with the same factory and the same final flag;
        // adding a message means adding both a line here and a case in Factory.create.
        InteropMessageFactories.register(cls, InteropMessage.Message.IsNull, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsString, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.AsString, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasLanguage, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetLanguage, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasMetaObject, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetMetaObject, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.ToDisplayString, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsMetaObject, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetMetaQualifiedName, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetMetaSimpleName, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsMetaInstance, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.HasMetaParents, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.GetMetaParents, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IsIdenticalOrUndefined, factory, false);
        InteropMessageFactories.register(cls, InteropMessage.Message.IdentityHashCode, factory, false);
    }
}
