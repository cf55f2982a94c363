/*
 * Holds an integer kind and an untyped target, and each method casts the target to the type that
 * method expects, so it works only on a handler built with the matching kind. parseValue turns
 * user data (maps, lists, scalars, dates, geo points, blobs, document references and sentinel
 * values) into ProtoValue trees, recursing with child contexts. It records field-mask paths and
 * transforms in the accumulator held by each context, and checks references against the
 * DatabaseIdentifier in the target. parseArgument and convertAndParse are the entry points to it.
 * Other methods forward list edits, window insets, swipe dismissal, analytics events and task
 * results to their targets. balance merges rope pieces on the kind-19 ArrayDeque.
 */
package app.dispatch;

import accessibility.ViewCommand;

import analytics.AnalyticsCore;
import analytics.AnalyticsLogger;
import analytics.AnalyticsService;
import analytics.ConsentState;
import analytics.ConsentStates;
import analytics.EventLogger;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import apierrors.StatusException;

import background.BackgroundWork;
import bars.BottomBar;

import collections.CompactMap;

import com.bumptech.glide.manager.u_2;
import com.google.android.gms.internal.ads.Mu;
import com.google.android.gms.internal.measurement.O1_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.B0_2;
import com.google.protobuf.D_2;
import com.google.protobuf.m_2;
import datastore.BlobValue;
import datastore.DeleteSentinel;
import datastore.DocumentRef;
import datastore.FieldSentinel;
import datastore.GeoLocation;
import datastore.ServerTimestampSentinel;

import deferred.DeferredCall;

import defaults.EmptyValues;

import elements.Element;

import geo.LatLngProto;

import holders.DatabaseTaskHolder;
import items.ListItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import json.JsonConfigException;

import mapping.MapperSettings;
import mapping.ObjectMapper;

import model.BasePath;
import model.DatabaseIdentifier;
import model.FieldPathRef;

import observers.ChangeObserver;

import parsing.ParseOptions;
import parsing.ParseSource;

import persistence.PersistenceJob;
import persistence.TransactionRunner;

import protos.ProtoArray;
import protos.ProtoArrayBuilder;
import protos.ProtoMap;
import protos.ProtoMapBuilder;
import protos.ProtoValue;
import protos.ProtoValueBuilder;

import reflection.ReflectionUtil;

import streams.StreamListener;

import tasks.PendingTask;
import tasks.TaskContinuation;

import textutil.Strings;

import time.TimestampValue;

import transforms.FieldTransform;
import transforms.ServerTimestampOp;

import utils.CompletionCallback;
import utils.FavouritesRepository;
import viewcompat.InsetsCompat;
import viewcompat.InsetsListener;

/**
 * Library members that no job reaches, moved unchanged out of DispatchHandler (kind and target
 * are its fields), with the interfaces that only they served. Out of the build (README).
 */
final class DispatchHandlerLibraryParts implements TaskContinuation, EventLogger, ViewCommand, InsetsListener,
        BackgroundWork, PersistenceJob, StreamListener, CompletionCallback {

    /**
     * Kind 19 gets an empty ArrayDeque as its target, which is the stack that balance uses.
     */
    public DispatchHandler() {
        this(19);
    }

    /**
     * Builds the timestamp proto filled with the values from the client's timestamp, with the
     * nanoseconds truncated to microsecond precision.
     *
     * @param timestamp The client timestamp that will be encoded into the value proto.
     * @return The filled timestamp proto.
     */
    public static ProtoValue encodeTimestamp(TimestampValue timestamp) {
        // Nanoseconds below microsecond precision are dropped, so we don't want them
        // encoded.
        int microseconds = timestamp.nanoseconds / 1000 * 1000;
        D_2 builder = ProtoValue.newBuilder();
        D_2 timestampBuilder = B0_2.B();
        timestampBuilder.d();
        B0_2.w((B0_2) timestampBuilder.A, timestamp.seconds);
        timestampBuilder.d();
        // The nanosecond value is rounded down to a whole microsecond, though it stays in
        // nanoseconds. For example, 123456789 becomes 123456000.
        B0_2.x((B0_2) timestampBuilder.A, microseconds);
        builder.d();
        ProtoValue.setTimestampValue((ProtoValue) builder.A, (B0_2) timestampBuilder.b());
        return (ProtoValue) builder.b();
    }

    /**
     * A null, empty or multi-character value yields UNINITIALIZED. A single character is decoded
     * by ConsentStates.fromChar. Both results are wrapped as kind 3.
     */
    public static DispatchHandler ofFirstChar(String value) {
        ConsentState data;
        if (TextUtils.isEmpty(value) || value.length() > 1) {
            data = ConsentState.UNINITIALIZED;
        } else {
            data = ConsentStates.fromChar(value.charAt(0));
        }
        return new DispatchHandler(3, data);
    }

    /**
     * This and the list calls below forward to whatever the target's e() returns, keeping no state
     * here.
     */
    @Override
    public final void registerListener(ChangeObserver listener) {
        ((android.support.v4.media.b_2) target).e().registerListener(listener);
    }

    @Override
    public final void unregisterListener(ChangeObserver listener) {
        ((android.support.v4.media.b_2) target).e().unregisterListener(listener);
    }

    @Override
    public final Element getItem(int index) {
        return ((android.support.v4.media.b_2) target).e().getItem(index);
    }

    @Override
    public final void removeAt(int index) {
        ((android.support.v4.media.b_2) target).e().removeAt(index);
    }

    @Override
    public final boolean onSwipeDismiss(View view) {
        // When the behavior's w check rejects the view, nothing moves and false is returned.
        boolean canSwipe = ((SwipeDismissBehavior) target).w(view);
        if (canSwipe) {
            boolean isRtl = view.getLayoutDirection() == 1;
            int direction = ((SwipeDismissBehavior) target).e;
            // The view is moved off by its full width. In a left-to-right layout, e = 0 moves it
            // right (+width) and e = 1 moves it left. Right-to-left reverses both. Any other e
            // moves it right.
            boolean towardsStart = (direction == 0 && isRtl) || (direction == 1 && !isRtl);
            view.offsetLeftAndRight(towardsStart ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            DatabaseTaskHolder dragCallback = ((SwipeDismissBehavior) target).b;
            if (dragCallback != null) {
                dragCallback.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void logEvent(String appId, String eventName, Bundle bundle) {
        // Without an app id, the event is dropped. A warning is logged only when the service has a
        // core. With an app id, logging is deferred as a kind-15 call on the service's scheduler.
        if (TextUtils.isEmpty(appId)) {
            AnalyticsCore core = ((AnalyticsService) target).core;
            if (core != null) {
                AnalyticsLogger logger = core.logger;
                AnalyticsCore.ensureInitialized(logger);
                logger.warning.log(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        ((AnalyticsService) target).scheduler().post(new DeferredCall(this, appId, eventName, bundle, 15));
    }

    @Override
    public final Object handleTaskResult(PendingTask task) {
        AppSetIdFetcher fetcher = (AppSetIdFetcher) target;
        // Successful and cancelled tasks are returned as they are. Only failures carrying a
        // StatusException are examined further.
        if (task.isSuccessful()) {
            return task;
        }
        if (task.isCanceled()) {
            return task;
        }
        Exception exception = task.getException();
        if (exception instanceof StatusException) {
            int code = ((StatusException) exception).status.statusCode;
            // Codes 43001, 43002, 43003 and 17 are retried through the fallback. 43000 and 15
            // become failures with readable messages, built through d_2.k. Any other code, or any
            // other exception, returns the original task.
            if (code != 43001
                    && code != 43002
                    && code != 43003
                    && code != 17) {
                if (code == 43000) {
                    return com.bumptech.glide.d_2.k(
                            new Exception(
                                    "Failed to get app set ID due to an internal error. Please try again"
                                            + " later."));
                }
                if (code == 15) {
                    return com.bumptech.glide.d_2.k(
                            new Exception(
                                    "The operation to get app set ID timed out. Please try again later."));
                }
            } else {
                // These codes are retried through the fetcher's second source.
                return fetcher.fallback.fetch();
            }
        }

        return task;
    }

    /**
     * Copies the bottom, left and right insets into the bar before it recomputes margins. The top
     * inset is not used, and the insets are returned unconsumed.
     */
    @Override
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat windowInsets) {
        ((BottomBar) target).bottomInset = windowInsets.getBottomInset();
        ((BottomBar) target).leftInset = windowInsets.getLeftInset();
        ((BottomBar) target).rightInset = windowInsets.getRightInset();
        ((BottomBar) target).updateMargins();
        return windowInsets;
    }

    @Override
    public final void insertAt(int index, ListItem item) {
        ((android.support.v4.media.b_2) target).e().insertAt(index, item);
    }

    @Override
    public final void replaceAt(int index, ListItem item) {
        ((android.support.v4.media.b_2) target).e().replaceAt(index, item);
    }

    // Converts the object to plain data first, then parses it into a value proto.
    public final ProtoValue convertAndParse(Object obj, u_2 context) {
        return parseValue(ObjectMapper.convert(obj, MapperSettings.defaults), context);
    }

    // Pushes a rope piece onto the stack, merging smaller trees so the depth bins stay balanced.
    public final void balance(m_2 piece) {
        // Only pieces whose H() is true are placed on the stack. Other s0_2 pieces are split up
        // recursively, and any other type is refused.
        if (piece.H()) {
            int size = piece.size();
            int binarySearch = Arrays.binarySearch(com.google.protobuf.s0_2.H, size);
            // binarySearch returns -(k + 2) when the size falls between H[k] and H[k + 1], and
            // -(-(k + 2) + 1) - 1 gives k. So an exact match or an in-between size both map to the
            // lower bin.
            int depthBin = binarySearch >= 0 ? binarySearch : (-(binarySearch + 1)) - 1;
            int binEnd = com.google.protobuf.s0_2.T(depthBin + 1);
            // The piece goes straight on the stack when nothing is there, or when the top piece is
            // at least as large as the next bin's bound.
            if (((ArrayDeque) target).isEmpty() || ((m_2) ((ArrayDeque) target).peek()).size() >= binEnd) {
                ((ArrayDeque) target).push(piece);
                return;
            }
            int binStart = com.google.protobuf.s0_2.T(depthBin);
            m_2 newTree = (m_2) ((ArrayDeque) target).pop();
            // Pops every piece smaller than this bin's lower bound and joins them left to right.
            // The joined result is then placed to the left of the new piece.
            while (!((ArrayDeque) target).isEmpty() && ((m_2) ((ArrayDeque) target).peek()).size() < binStart) {
                m_2 left = (m_2) ((ArrayDeque) target).pop();
                newTree = new com.google.protobuf.s0_2(left, newTree);
            }
            com.google.protobuf.s0_2 merged = new com.google.protobuf.s0_2(newTree, piece);
            // Keeps joining while the stack top is smaller than the next bin's bound for the
            // merged size. This leaves the stack with sizes that do not shrink toward the bottom.
            while (!((ArrayDeque) target).isEmpty()) {
                int idx = Arrays.binarySearch(com.google.protobuf.s0_2.H, merged.C);
                if (idx < 0) {
                    idx = -(idx + 1) - 1;
                }
                int minSize = com.google.protobuf.s0_2.T(idx + 1);
                if (((m_2) ((ArrayDeque) target).peek()).size() >= minSize) {
                    break;
                }
                m_2 left = (m_2) ((ArrayDeque) target).pop();
                merged = new com.google.protobuf.s0_2(left, merged);
            }
            ((ArrayDeque) target).push(merged);
        } else if (piece instanceof com.google.protobuf.s0_2) {
            com.google.protobuf.s0_2 rope = (com.google.protobuf.s0_2) piece;
            // D is handled before E, the same order in which the constructor above takes left and
            // right, so the bytes keep their sequence.
            balance(rope.D);
            balance(rope.E);
        } else {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found " + String.valueOf(piece.getClass()));
        }
    }

    @Override
    public final Object createInstance() {
        // Kind 16 and every unlisted kind call the stored no-argument Constructor. Kind 17 builds
        // an EnumMap from the stored type's first type argument.
        switch (this.kind) {
            case 16:
            default:
                try {
                    return ((Constructor) this.target).newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe((Constructor) this.target) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception is reported as the cause, rather than the
                    // reflective wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe((Constructor) this.target) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
            // A raw type, or a type argument that is not a plain Class, is refused with
            // JsonConfigException.
            case 17:
                Type type = (Type) this.target;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonConfigException("Invalid EnumMap type: " + ((Type) this.target).toString());
                }
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type2 instanceof Class) {
                    return new EnumMap((Class) type2);
                }
                throw new JsonConfigException("Invalid EnumMap type: " + ((Type) this.target).toString());
        }
    }

    /**
     * The work runs through the stored TransactionRunner under the name "build overlays".
     */
    @Override
    public final void run() {
        ((TransactionRunner) target).runTask("build overlays", new androidx.activity.d_2(21, this));
    }

    /**
     * Parses a user data object into a value proto, collecting field-mask paths and field
     * transforms in the context's accumulator.
     */
    public final ProtoValue parseValue(Object input, u_2 context) {
        // Maps recurse per entry. A sentinel returns null after recording a mask path or a
        // transform. Other values add their path to the mask, then become an array or a scalar
        // value.
        if (input instanceof Map) {
            Map<?, ?> inputMap = (Map<?, ?>) input;
            ProtoValueBuilder updateMapValue;
            // An empty map still marks its own path in the mask, unless it is the root, and
            // produces an empty map value. A non-empty map marks only the paths of its leaves.
            if (inputMap.isEmpty()) {
                BasePath path = (FieldPathRef) context.A;
                if (path != null && !path.isEmpty()) {
                    FieldPathRef fieldPath = (FieldPathRef) context.A;
                    ((Set) ((FavouritesRepository) context.C).fieldMask).add(fieldPath);
                }
                updateMapValue = ProtoValue.newBuilder();
                updateMapValue.setMapValue(ProtoMap.getDefaultInstance());
            } else {
                ProtoMapBuilder updateMapBuilder = ProtoMap.newBuilder();

                for (Map.Entry<?, ?> entry : inputMap.entrySet()) {
                    // Entries are checked one at a time, so the first bad key stops the whole
                    // parse through the exception from the context's n0.
                    if (!(entry.getKey() instanceof String)) {
                        throw context.n0(
                                String.format("Non-String Map key (%s) is not allowed", entry.getValue()));
                    }
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();

                    BasePath path = (FieldPathRef) context.A;
                    FieldPathRef childPath = path == null ? null : (FieldPathRef) path.append(key);
                    // Each field gets a child context whose path is the parent path plus the key,
                    // or null when the parent has no path. It is not flagged as an array element.
                    u_2 childContext = new u_2(
                            ((FavouritesRepository) context.C),
                            childPath,
                            false,
                            9);

                    if (key.isEmpty()) {
                        throw childContext.n0("Document fields must not be empty");
                    }
                    // The check for names both starting and ending with "__" applies only when the
                    // context's q0() is true. Empty names are refused in every case.
                    if (childContext.q0() && key.startsWith("__") && key.endsWith("__")) {
                        throw childContext.n0("Document fields cannot begin and end with \"__\"");
                    }

                    ProtoValue parsedValue = parseValue(value, childContext);
                    // A null result means a sentinel consumed the field, so the field is left out
                    // of the map value.
                    if (parsedValue != null) {
                        updateMapBuilder.putField(parsedValue, key);
                    }
                }
                updateMapValue = ProtoValue.newBuilder();
                updateMapValue.setMapValueFrom(updateMapBuilder);
            }

            return (ProtoValue) updateMapValue.b();
        }
        // A sentinel needs a context whose q0() is true and a field path. Array elements have a
        // null path, so sentinels inside lists are refused.
        if (input instanceof FieldSentinel) {
            FieldSentinel sentinelValue = (FieldSentinel) input;
            if (!context.q0()) {
                throw context.n0(sentinelValue.methodName().concat("() can only be used with set() and update()"));
            }
            Object pathObject = context.A;
            FieldPathRef fieldPath = (FieldPathRef) pathObject;
            if (fieldPath == null) {
                throw context.n0(sentinelValue.methodName().concat("() is not currently supported inside arrays"));
            }

            // Delete is allowed only in a merge set, where it adds just a mask entry. In an
            // update, it is refused here, since deletes at the top level are expected to be
            // handled before parsing.
            if (sentinelValue instanceof DeleteSentinel) {
                Object accumulator = context.C;
                if ((ParseSource) ((FavouritesRepository) accumulator).source != ParseSource.MergeSet) {
                    if ((ParseSource) ((FavouritesRepository) accumulator).source == ParseSource.Update) {
                        Mu.T(((FieldPathRef) pathObject).segments.size() > 0,
                                "FieldValue.delete() at the top level should have already been handled.");
                        throw context.n0(
                                "FieldValue.delete() can only appear at the top level of your update data");
                    }
                    throw context.n0(
                            "FieldValue.delete() can only be used with update() and set() with SetOptions.merge()");
                }
                // Add it to the field mask, but don't add anything to the field transforms.
                FieldPathRef maskPath = (FieldPathRef) pathObject;
                ((Set) ((FavouritesRepository) accumulator).fieldMask).add(maskPath);
            } else {
                if (!(sentinelValue instanceof ServerTimestampSentinel)) {
                    Mu.D("Unknown FieldValue type: %s", sentinelValue == null ? "null" : sentinelValue.getClass().getName());
                    throw null;
                }
                // A server timestamp adds a transform for the path and no mask entry.
                FieldTransform fieldTransform =
                        new FieldTransform(
                                fieldPath,
                                ServerTimestampOp.instance
                        );
                ((ArrayList) ((FavouritesRepository) context.C).fieldTransforms).add(fieldTransform);
            }

            // null tells the caller to leave the field out of the built value.
            return null;
        }

        // Every non-map value that is not a sentinel, lists included, adds its own path to the
        // mask. Array elements have no path and add nothing.
        FieldPathRef fieldPath = (FieldPathRef) context.A;
        if (fieldPath != null) {
            ((Set) ((FavouritesRepository) context.C).fieldMask).add(fieldPath);
        }

        if (input instanceof List) {
            // Only an array-element context carries the array flag. A list inside a list is
            // therefore refused, unless the whole parse is for an array argument.
            if (context.B && (ParseSource) ((FavouritesRepository) context.C).source != ParseSource.ArrayArgument) {
                throw context.n0("Nested arrays are not supported");
            }
            List<?> list = (List<?>) input;
            ProtoArrayBuilder l0Value = ProtoArray.newBuilder();
            for (Object element : list) {
                // Each array element gets a new context without a field path that is marked
                // as an array element.
                ProtoValue parsedElement = parseValue(element, new u_2(
                        ((FavouritesRepository) context.C), null, true, 9));
                // Inside a list, a null result is stored as a null value, so list positions stay
                // aligned.
                if (parsedElement == null) {
                    // Just include nulls in the array for fields being replaced with a sentinel.
                    D_2 nullBuilder = ProtoValue.newBuilder();
                    nullBuilder.d();
                    ProtoValue.setNullValue((ProtoValue) nullBuilder.A);
                    parsedElement = (ProtoValue) nullBuilder.b();
                }
                l0Value.d();
                ProtoArray.addValue((ProtoArray) l0Value.A, parsedElement);
            }
            ProtoValueBuilder updateFieldValue = ProtoValue.newBuilder();
            updateFieldValue.setArrayValue(l0Value);
            return (ProtoValue) updateFieldValue.b();
        }

        com.google.protobuf.F_2 builtValue;
        if (input == null) {
            D_2 nullBuilder = ProtoValue.newBuilder();
            nullBuilder.d();
            ProtoValue.setNullValue((ProtoValue) nullBuilder.A);
            builtValue = nullBuilder.b();
        } else {
            ProtoValueBuilder valueBuilder;
            long integerValue;
            double doubleValue;
            // Integer and Long both become integer values, and Float and Double both become double
            // values. For example, 3 and 3L give the same integer value.
            if (input instanceof Integer) {
                valueBuilder = ProtoValue.newBuilder();
                integerValue = ((Integer) input).intValue();
                valueBuilder.d();
                ProtoValue.setIntegerValue((ProtoValue) valueBuilder.A, integerValue);
            } else if (input instanceof Long) {
                valueBuilder = ProtoValue.newBuilder();
                integerValue = (Long) input;
                valueBuilder.d();
                ProtoValue.setIntegerValue((ProtoValue) valueBuilder.A, integerValue);
            } else if (input instanceof Float) {
                valueBuilder = ProtoValue.newBuilder();
                doubleValue = ((Float) input).doubleValue();
                valueBuilder.setDoubleValue(doubleValue);
            } else if (input instanceof Double) {
                valueBuilder = ProtoValue.newBuilder();
                doubleValue = (Double) input;
                valueBuilder.setDoubleValue(doubleValue);
            } else if (input instanceof Boolean) {
                valueBuilder = ProtoValue.newBuilder();
                boolean booleanValue = (Boolean) input;
                valueBuilder.d();
                ProtoValue.setBooleanValue((ProtoValue) valueBuilder.A, booleanValue);
            } else if (input instanceof String) {
                valueBuilder = ProtoValue.newBuilder();
                String stringValue = (String) input;
                valueBuilder.d();
                ProtoValue.setStringValue((ProtoValue) valueBuilder.A, stringValue);
            } else if (input instanceof Date) {
                // Both dates and timestamps go through encodeTimestamp and return directly, so
                // their precision is cut to microseconds.
                return encodeTimestamp(new TimestampValue((Date) input));
            } else if (input instanceof TimestampValue) {
                return encodeTimestamp((TimestampValue) input);
            } else if (input instanceof GeoLocation) {
                GeoLocation geoPoint = (GeoLocation) input;
                valueBuilder = ProtoValue.newBuilder();
                D_2 latLngBuilder = LatLngProto.newBuilder();
                latLngBuilder.d();
                LatLngProto.setLatitude((LatLngProto) latLngBuilder.A, geoPoint.latitude);
                latLngBuilder.d();
                LatLngProto.setLongitude((LatLngProto) latLngBuilder.A, geoPoint.longitude);
                valueBuilder.d();
                ProtoValue.setGeoPointValue((ProtoValue) valueBuilder.A, (LatLngProto) latLngBuilder.b());
            } else if (input instanceof BlobValue) {
                valueBuilder = ProtoValue.newBuilder();
                BlobValue blob = (BlobValue) input;
                valueBuilder.d();
                ProtoValue.setBytesValue((ProtoValue) valueBuilder.A, blob.bytes);
            } else if (input instanceof DocumentRef) {
                DocumentRef ref = (DocumentRef) input;
                FirebaseFirestore firestore = ref.firestore;
                // A reference tied to a Firestore instance must name the same database as the
                // target. References with no instance skip the check.
                if (firestore != null) {
                    DatabaseIdentifier otherDatabase = firestore.b;
                    if (!otherDatabase.equals((DatabaseIdentifier) target)) {
                        DatabaseIdentifier databaseId = (DatabaseIdentifier) target;
                        throw context.n0("Document reference is for database " + otherDatabase.projectId + "/" + otherDatabase.databaseId
                                + " but should be for database " + databaseId.projectId + "/" + databaseId.databaseId);
                    }
                }
                valueBuilder = ProtoValue.newBuilder();
                DatabaseIdentifier refName = (DatabaseIdentifier) target;
                String keyPath = ref.key.path.canonicalString();
                // Builds a name such as "projects/p/databases/d/documents/users/u1" from the
                // target's ids and the key's canonical path.
                String reference = Strings.builderOf("projects/", refName.projectId, "/databases/").append(refName.databaseId)
                        .append("/documents/").append(keyPath).toString();
                valueBuilder.d();
                ProtoValue.setReferenceValue((ProtoValue) valueBuilder.A, reference);
            } else if (input.getClass().isArray()) {
                throw context.n0("Arrays are not supported; use a List instead");
            } else {
                throw context.n0("Unsupported type: ".concat(input.getClass().getName()));
            }
            builtValue = valueBuilder.b();
        }
        return (ProtoValue) builtValue;
    }

    // Parses a query argument; arrays are accepted only when allowArrays is set.
    public final ProtoValue parseArgument(Object value, boolean allowArrays) {
        // Argument parsing starts at the empty root path. ArrayArgument allows a list nested
        // inside a list, and plain Argument does not.
        FavouritesRepository context =
                new FavouritesRepository(allowArrays ? ParseSource.ArrayArgument : ParseSource.Argument);

        ProtoValue parsed = convertAndParse(value, new u_2(context, FieldPathRef.empty));
        // A null result or any recorded transform would mean a sentinel got through, and the two
        // checks make that fail at once.
        Mu.T(parsed != null, "Parsed data should not be null.");
        Mu.T(((ArrayList) context.fieldTransforms).isEmpty(), "Field transforms should have been disallowed.");
        return parsed;
    }

    /**
     * Reads key/value rows from the resolver's query into a map. A null cursor or a cursor with no
     * rows gives an immutable empty map.
     */
    public final Object readCursorToMap() {
        O1_2 resolver = (O1_2) target;
        Cursor cursor = resolver.z.query(
                resolver.A,
                O1_2.H,
                null, null, null);

        if (cursor == null) {
            return Collections.emptyMap();
        }

        try {
            int count = cursor.getCount();
            if (count == 0) return Collections.emptyMap();

            // More than 256 rows use a HashMap sized to the row count with load factor 1.0.
            // Smaller results use a CompactMap sized to the count.
            Map map = count > 256
                    ? new HashMap<>(count, 1.0f)
                    : new CompactMap(count);

            while (cursor.moveToNext()) {
                // Column 0 is the key and column 1 the value. A repeated key keeps the value from
                // its last row.
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // The cursor is closed on every path out of the try block, including the early return
            // for zero rows.
            cursor.close();
        }
    }

    /**
     * Kind 16 starts with a null target, kind 19 with the empty ArrayDeque used by balance, and
     * any other kind with EmptyValues.none.
     */
    public DispatchHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.target = null;
                break;
            case 19:
                this.target = new ArrayDeque();
                break;

            default:
                this.target = EmptyValues.none;
        }
    }

    /**
     * Parse options are stored as the target of a kind-13 handler.
     */
    public DispatchHandler(ParseOptions options) {
        this(13, options);
    }
}
