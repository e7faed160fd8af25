/*
 * Provides the concrete message nodes that the Factory of MapEntryInteropInteropNodes hands out,
 * one per array message. Each node's execute takes the receiver as a plain Object, narrows it to
 * StaticObject through the shared receiver helper, and calls the static specialization of the node
 * class it extends. Where a guest call is needed, the node passes its own invoke child. The nodes
 * hold no other state, so one node can serve any StaticObject receiver.
 */
package com.oracle.truffle.espresso.runtime.dispatch.staticobject;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNode;
import com.oracle.truffle.espresso.nodes.interop.InvokeEspressoNodeGen;
import com.oracle.truffle.espresso.runtime.staticobject.StaticObject;

/**
 * The message nodes of {@link MapEntryInteropInteropNodes}: each accepts guest objects
 * ({@link StaticObject}) only.
 */
@GeneratedBy(MapEntryInteropInteropNodes.class)
public final class MapEntryInteropInteropNodesFactory {

    /**
     * Holds only static members and node classes; never instantiated.
     */
    private MapEntryInteropInteropNodesFactory() {
    }

    /**
     * Narrows the receiver for every node here; anything that is not a StaticObject, e.g. a boxed
     * Integer, ends in UnsupportedSpecializationException naming the calling node.
     */
    static StaticObject receiver(Node node, Object receiver) {
        if (receiver instanceof StaticObject) {
            return (StaticObject) receiver;
        }
        // The node array has one null slot for the single checked argument, which has no child
        // node of its own.
        throw new UnsupportedSpecializationException(node, new Node[]{null}, receiver);
    }

    @GeneratedBy(MapEntryInteropInteropNodes.HasArrayElementsNode.class)
    static final class HasArrayElementsNodeGen extends MapEntryInteropInteropNodes.HasArrayElementsNode {
        @Override
        public Object execute(Object receiver) {
            // The receiver is checked first; hasArrayElements runs only for a StaticObject.
            return MapEntryInteropInteropNodes.HasArrayElementsNode.hasArrayElements(receiver(this, receiver));
        }

        /**
         * Always returns a fresh node, never null, as NeverDefault declares.
         */
        @NeverDefault
        static MapEntryInteropInteropNodes.HasArrayElementsNode create() {
            return new HasArrayElementsNodeGen();
        }
    }

    @GeneratedBy(MapEntryInteropInteropNodes.ReadArrayElementNode.class)
    static final class ReadArrayElementNodeGen extends MapEntryInteropInteropNodes.ReadArrayElementNode {
        /**
         * Created once with the node and held as a child, so the same call site is reused by every
         * read, whether of the key or of the value.
         */
        @Child private InvokeEspressoNode invoke = InvokeEspressoNodeGen.create();

        @Override
        public Object execute(Object receiver, long index) throws InvalidArrayIndexException {
            // index is passed on unchecked; MapEntryInterop.readArrayElement does the range check.
            return MapEntryInteropInteropNodes.ReadArrayElementNode.readArrayElement(receiver(this, receiver), index, invoke);
        }

        @NeverDefault
        static MapEntryInteropInteropNodes.ReadArrayElementNode create() {
            return new ReadArrayElementNodeGen();
        }
    }

    @GeneratedBy(MapEntryInteropInteropNodes.GetArraySizeNode.class)
    static final class GetArraySizeNodeGen extends MapEntryInteropInteropNodes.GetArraySizeNode {
        @Override
        public long execute(Object receiver) {
            return MapEntryInteropInteropNodes.GetArraySizeNode.getArraySize(receiver(this, receiver));
        }

        @NeverDefault
        static MapEntryInteropInteropNodes.GetArraySizeNode create() {
            return new GetArraySizeNodeGen();
        }
    }

    @GeneratedBy(MapEntryInteropInteropNodes.IsArrayElementReadableNode.class)
    static final class IsArrayElementReadableNodeGen extends MapEntryInteropInteropNodes.IsArrayElementReadableNode {
        @Override
        public Object execute(Object receiver, long index) {
            // The boolean from isArrayElementReadable is returned boxed through the Object result.
            return MapEntryInteropInteropNodes.IsArrayElementReadableNode.isArrayElementReadable(receiver(this, receiver), index);
        }

        @NeverDefault
        static MapEntryInteropInteropNodes.IsArrayElementReadableNode create() {
            return new IsArrayElementReadableNodeGen();
        }
    }

    @GeneratedBy(MapEntryInteropInteropNodes.WriteArrayElementNode.class)
    static final class WriteArrayElementNodeGen extends MapEntryInteropInteropNodes.WriteArrayElementNode {
        /**
         * The call site used only for setValue, apart from the read node's child.
         */
        @Child private InvokeEspressoNode invoke = InvokeEspressoNodeGen.create();

        @Override
        public void execute(Object receiver, long index, Object value) throws InvalidArrayIndexException {
            // An index other than 1 throws InvalidArrayIndexException before the invoke child is
            // used.
            MapEntryInteropInteropNodes.WriteArrayElementNode.writeArrayElement(receiver(this, receiver), index, value, invoke);
        }

        @NeverDefault
        static MapEntryInteropInteropNodes.WriteArrayElementNode create() {
            return new WriteArrayElementNodeGen();
        }
    }

    @GeneratedBy(MapEntryInteropInteropNodes.IsArrayElementModifiableNode.class)
    static final class IsArrayElementModifiableNodeGen extends MapEntryInteropInteropNodes.IsArrayElementModifiableNode {
        @Override
        public boolean execute(Object receiver, long index) {
            return MapEntryInteropInteropNodes.IsArrayElementModifiableNode.isArrayElementModifiable(receiver(this, receiver), index);
        }

        @NeverDefault
        static MapEntryInteropInteropNodes.IsArrayElementModifiableNode create() {
            return new IsArrayElementModifiableNodeGen();
        }
    }
}
