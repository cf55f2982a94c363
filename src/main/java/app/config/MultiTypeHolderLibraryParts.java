/*
 * Holds one integer kind (index) and one untyped payload (dataTypeSingleton), and every method
 * casts that payload to the type it needs, so a method works only on a holder built with the
 * matching constructor or kind. The int constructor picks the payload by kind, and the other
 * constructors set their own kind. parse and toString round-trip a consent string through the
 * kind-0 EnumMap, which setStatus and setStatusFromCode also fill. mergeChange needs kind 13's
 * TreeMap, addCollectionParent kind 14's HashMap, clear2 and isEmpty2 kind 16's SharedPreferences,
 * and the write methods kind 18's protobuf output.
 */
package app.config;

import android.app.Activity;
import com.google.android.gms.internal.ads.ab;
import com.galnonia.occasionenglishpoems.activities.DetailWebviewActivity;
import java.util.ArrayList;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.google.android.gms.internal.ads.Mu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Library members that no job reaches, moved unchanged out of MultiTypeHolder (index and
 * dataTypeSingleton are its fields), with the interfaces that only they served. Out of the build
 * (README).
 */
final class MultiTypeHolderLibraryParts implements NetworkResultListener, EventCallback, viewsupport.InsetsListener, traversal.NodeVisitor, providers.ProviderFactory, encoders.WriterEncoder, construction.InstanceFactory
{

	/**
	 * Kind 0 holds a new EnumMap filled from the argument by putAll, so later setStatus calls
	 * change this holder's map and not the caller's.
	 */
	public MultiTypeHolder(EnumMap enumMap) {
		index = 0;
		EnumMap copy = new EnumMap(ConsentType.class);
		this.dataTypeSingleton = copy;
		copy.putAll(enumMap);
	}

	/**
	 * Kind 15 returns early in the int constructor, so a holder built this way has a null payload,
	 * and any method that casts it will fail.
	 */
	public MultiTypeHolder() {
		this(15);
	}

	public MultiTypeHolder(int index) {
		this.index = index;
		int kind = this.index;
		if (kind == 10) {
			// Kind 10 holds a Handler on the main looper, so anything posted through it runs on
			// the UI thread.
			this.dataTypeSingleton = new Handler(Looper.getMainLooper());
			return;
		}
		switch (kind) {
			case 13:
				this.dataTypeSingleton = new TreeMap();
				return;
			case 14:
				this.dataTypeSingleton = new HashMap();
				return;
			case 15:
				return;
			default:
				// Every kind not listed above gets an empty EnumMap keyed by ConsentType. This
				// includes kind 0, which parse uses when it rejects its input.
				this.dataTypeSingleton = new EnumMap(ConsentType.class);
				return;
		}
	}

	/**
	 * Kind 8 stores no payload and only writes values into the given behavior. The min/max pairs
	 * clamp to the range 0 to 1, so 0.1 and 0.6 pass through unchanged.
	 */
	public MultiTypeHolder(SwipeDismissBehavior swipeDismissBehavior) {
		this.index = 8;
		swipeDismissBehavior.getClass();
		swipeDismissBehavior.g = Math.min(Math.max(0.0f, 0.1f), 1.0f);
		swipeDismissBehavior.h = Math.min(Math.max(0.0f, 0.6f), 1.0f);
		swipeDismissBehavior.e = 0;
	}

	public MultiTypeHolder(MaterialButtonToggleGroup materialButtonToggleGroup) {
		this(5, materialButtonToggleGroup);
	}

	/**
	 * Kind 18 stores the output, and the holder is assigned into the output's c field. The write
	 * methods below then forward each field to the stored output.
	 */
	public MultiTypeHolder(com.google.protobuf.t_2 output) {
		this.index = 18;
		com.google.protobuf.M_2.a(output, "output");
		this.dataTypeSingleton = output;
		output.c = this;
	}

	/**
	 * Kind 16 keeps the private SharedPreferences file named here. It is cleared once when the
	 * marker file in the no-backup directory is missing and this call creates it while the
	 * preferences already hold data.
	 */
	public MultiTypeHolder(Context context) {
		this.index = 16;
		this.dataTypeSingleton = context.getSharedPreferences("com.google.android.gms.appid", 0);
		Object lock = compat.DirLock.monitor;
		File dir = compat.ContextDirs.noBackupDir(context);
		File file = new File(dir, "com.google.android.gms.appid-no-backup");
		if (!file.exists()) {
			try {
				// A no-backup directory is not restored with the app data. Preferences that hold
				// data while the marker file is absent therefore came from a restore, and they are
				// wiped. createNewFile returns false if the file appeared in the meantime, and
				// then nothing is cleared.
				if (file.createNewFile() && !isEmpty2()) {
					Log.i("FirebaseMessaging", "App restored, clearing state");
					clear2();
				}
			} catch (IOException e) {
				// Level 3 is Log.DEBUG, so a failure to create the file is reported only when
				// debug logging is enabled for the tag.
				if (Log.isLoggable("FirebaseMessaging", 3)) {
					Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
				}
			}
		}
	}

	// Format: '1' followed by one source code per consent type.
	public static MultiTypeHolder parse(String value) {
		EnumMap enumMap = new EnumMap(ConsentType.class);
		ConsentType[] types = ConsentType.values();
		// Input that does not begin with '1', or is shorter than the number of consent types,
		// yields an empty kind-0 holder rather than an exception.
		if (value.length() < types.length || value.charAt(0) != '1') {
			return new MultiTypeHolder(0);
		}
		// The leading '1' sits at index 0, so the code for the type with ordinal i is read at
		// index i + 1.
		int position = 1;
		for (ConsentType type : types) {
			int next = position + 1;
			char charAt = value.charAt(position);
			ConsentSource[] sources = ConsentSource.values();
			int length = sources.length;
			int sourceIndex = 0;
			ConsentSource source;
			while (true) {
				// A character that matches no ConsentSource code maps to UNSET, so unknown codes
				// are kept as unset rather than rejected.
				if (sourceIndex >= length) {
					source = ConsentSource.UNSET;
					break;
				}
				source = sources[sourceIndex];
				if (source.code == charAt) {
					break;
				}
				sourceIndex++;
			}
			enumMap.put(type, source);
			position = next;
		}
		return new MultiTypeHolder(enumMap);
	}

	/**
	 * commit writes synchronously, and the method shares this holder's lock with isEmpty2, so the
	 * two never overlap on the same holder.
	 */
	public final synchronized void clear2() {
		((SharedPreferences) this.dataTypeSingleton).edit().clear().commit();
	}

	/**
	 * Picks a logger channel from the mapped level: 1 debug, 2 error, 3 warning, 4 info, any other
	 * value verbose. Errors and warnings then pick a variant from the two flags.
	 */
	public final void dispatchLog(int level, String message, List list, boolean monitored, boolean reported) {
		LogChannel channel;
		switch (LogLevelSwitch.levels[enums.UnboxedEnum.ordinal(level)]) {
			case 1:
				channel = ((RequestState) this.dataTypeSingleton).getLogger().debug;
				break;
			case 2: {
				Logger logger = ((RequestState) this.dataTypeSingleton).getLogger();
				// monitored is tested before reported, so a message that is both monitored and
				// reported goes to the monitored channel.
				if (monitored) {
					channel = logger.errorMonitored;
					break;
				}
				if (!reported) {
					channel = logger.errorUnreported;
					break;
				}
				channel = logger.error;
				break;
			}
			case 3: {
				Logger logger = ((RequestState) this.dataTypeSingleton).getLogger();
				if (monitored) {
					channel = logger.warningMonitored;
					break;
				}
				if (!reported) {
					channel = logger.warningUnreported;
					break;
				}
				channel = logger.warning;
				break;
			}
			case 4:
				channel = ((RequestState) this.dataTypeSingleton).getLogger().info;
				break;
			default:
				channel = ((RequestState) this.dataTypeSingleton).getLogger().verbose;
				break;
		}
		// One to three arguments are passed on separately. Note that the message comes last for
		// one or two arguments and first for three. An empty list, or one with more than three
		// entries, logs only the message and drops the arguments.
		int size = list.size();
		if (size != 1) {
			if (size != 2) {
				if (size == 3) {
					channel.logWithThreeArgs(message, list.get(0), list.get(1), list.get(2));
					return;
				}
				channel.logMessage(message);
				return;
			}
			channel.logWithTwoArgs(list.get(0), list.get(1), message);
			return;
		}
		channel.logWithArg(list.get(0), message);
	}

	@Override
	public final providers.SourcedProvider create(sources.ValueSource source, String name) {
		return new providers.SourcedProvider(this, source, name, 0);
	}

	@Override
	public final Object visit(tree.TreePath path, Object value, Object accumulator) {
		// Records already marked complete are skipped. The first incomplete record is saved
		// through the QueryStore in the payload as a new QueryRecord with the same id, spec,
		// lastUsed and active values and true in the fourth slot.
		Map map = (Map) value;
		Void ignored = (Void) accumulator;
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			queries.QueryRecord query = (queries.QueryRecord) entry.getValue();
			if (query.complete) {
				continue;
			}
			storage.QueryStore store = (storage.QueryStore) this.dataTypeSingleton;
			spec.QueryDefinition querySpec = query.spec;
			long lastUsed = query.lastUsed;
			long id = query.id;
			boolean active = query.active;
			store.saveQuery(new queries.QueryRecord(id, querySpec, lastUsed, true, active));
			throw null;
		}
		return null;
	}

	/**
	 * Folds a new view change into the kind-13 TreeMap keyed by document key, keeping at most one
	 * pending change per document. For example, ADDED then MODIFIED stays ADDED with the newer
	 * document, and ADDED then REMOVED drops the entry entirely.
	 */
	public final void mergeChange(changes.ViewChange change) {
		model.DocumentRecord document = change.document;
		model.RecordKey key = ((model.StoredDocument) document).key;
		changes.ViewChange previous = (changes.ViewChange) ((TreeMap) this.dataTypeSingleton).get(key);
		if (previous == null) {
			((TreeMap) this.dataTypeSingleton).put(key, change);
			return;
		}
		changes.ChangeType added = changes.ChangeType.ADDED;
		changes.ChangeType metadata = changes.ChangeType.METADATA;
		changes.ChangeType oldType = previous.type;
		changes.ChangeType newType = change.type;
		// When this is false (a non-ADDED change after METADATA), the final put simply replaces
		// the old METADATA entry with the new change.
		if (newType == added || oldType != metadata) {
			changes.ChangeType removed = changes.ChangeType.REMOVED;
			// A METADATA change after anything but REMOVED keeps the earlier type and only takes
			// the newer document.
			if (newType == metadata && oldType != removed) {
				change = new changes.ViewChange(oldType, document);
			} else {
				changes.ChangeType modified = changes.ChangeType.MODIFIED;
				if (newType == modified && oldType == modified) {
					change = new changes.ViewChange(modified, document);
				} else if (newType == modified && oldType == added) {
					change = new changes.ViewChange(added, document);
				} else {
					if (newType == removed && oldType == added) {
						((TreeMap) this.dataTypeSingleton).remove(key);
						return;
					}
					// A document that was modified and then removed is reported as REMOVED,
					// carrying the document from the earlier change.
					if (newType == removed && oldType == modified) {
						changes.ViewChange removal = new changes.ViewChange(removed, previous.document);
						((TreeMap) this.dataTypeSingleton).put(key, removal);
						return;
					}
					// Only ADDED after REMOVED reaches the line below, and it becomes MODIFIED.
					// Every other pairing still left, such as ADDED after METADATA, goes to the
					// unsupported branch.
					if (newType != added || oldType != removed) {
						Mu.D("Unsupported combination of changes %s after %s", newType, oldType);
						throw null;
					}
					change = new changes.ViewChange(modified, document);
				}
			}
		}
		((TreeMap) this.dataTypeSingleton).put(key, change);
	}

	/**
	 * Reads every stored entry to decide emptiness, and shares the holder lock with clear2.
	 */
	public final synchronized boolean isEmpty2() {
		return ((SharedPreferences) this.dataTypeSingleton).getAll().isEmpty();
	}

	/**
	 * Groups parent paths by collection id in kind 14's HashMap. The path must have an odd number
	 * of segments; its last segment is the key and the path without that segment is added to the
	 * key's set.
	 */
	public final boolean addCollectionParent(model.SegmentPath path) {
		Mu.T(path.segments.size() % 2 == 1, "Expected a collection path.");
		String collectionId = path.lastSegment();
		model.SegmentPath parent = (model.SegmentPath) path.popLast();
		HashSet parents = (HashSet) ((HashMap) this.dataTypeSingleton).get(collectionId);
		if (parents == null) {
			parents = new HashSet<>();
			((HashMap) this.dataTypeSingleton).put(collectionId, parents);
		}
		// Returns false when this parent was already recorded for the collection id, because a
		// HashSet ignores duplicates.
		return parents.add(parent);
	}

	/**
	 * Starts the kind's client stream with a path of "/" plus the method's full name.
	 */
	public final void finishRequest(rpc.RpcMetadata metadata, byte[] payload) {
		tracing.Tracer.startTask();
		try {
			String path = "/" + ((transport.ClientStream) this.dataTypeSingleton).method.fullName;
			// With a payload, the stream is switched to GET and the payload travels in the query
			// string as base16 text. For example, the bytes 0x01 0xAB become "?01ab" or "?01AB",
			// depending on the codec's letter case.
			if (payload != null) {
				((transport.ClientStream) this.dataTypeSingleton).useGet = true;
				path = path + "?" + textcodec.BaseCodec.BASE16.encode(payload);
			}
			// The start runs under the stream state's lock so it does not interleave with other
			// users of that state.
			synchronized (((transport.ClientStream) this.dataTypeSingleton).state.lock) {
				transport.StreamState.start(((transport.ClientStream) this.dataTypeSingleton).state, metadata, path);
			}
		} catch (Throwable th) {
			try {
				tracing.Tracer.impl.getClass();
			} catch (Throwable suppressed) {
				th.addSuppressed(suppressed);
			}
			throw th;
		}
		tracing.Tracer.impl.getClass();
	}

	/**
	 * Maps numeric status codes to sources: -30 TCF, -20 and 0 API, -10 MANIFEST, 30
	 * INITIALIZATION, and any other code UNSET.
	 */
	public final void setStatusFromCode(ConsentType type, int code) {
		ConsentSource source = ConsentSource.UNSET;
		if (code != -30) {
			if (code != -20) {
				if (code == -10) {
					source = ConsentSource.MANIFEST;
				} else if (code != 0) {
					if (code == 30) {
						source = ConsentSource.INITIALIZATION;
					}
				} else {
					source = ConsentSource.API;
				}
			} else {
				source = ConsentSource.API;
			}
		} else {
			source = ConsentSource.TCF;
		}
		((EnumMap) this.dataTypeSingleton).put(type, source);
	}

	public final void setStatus(ConsentType type, ConsentSource source) {
		((EnumMap) this.dataTypeSingleton).put(type, source);
	}

	@Override
	public final void onEvent(String origin, String name, Bundle bundle) {
		// An empty origin is logged as an "auto" event stamped with the current wall-clock time.
		// Any other origin throws, because this side may not log for a named origin.
		if (TextUtils.isEmpty(origin)) {
			EventLogger eventLogger = (EventLogger) this.dataTypeSingleton;
			((clock.DefaultClock) eventLogger.clock()).getClass();
			eventLogger.logEvent("auto", name, bundle, true, true, System.currentTimeMillis());
			return;
		}
		((ClientRuntime) ((EventLogger) this.dataTypeSingleton).runtime).getClass();
		throw new IllegalStateException("Unexpected call on client side");
	}

	/**
	 * Writes the record as JSON with the encoders and null handling of the stored config. Flushing
	 * the writer at the end pushes out buffered output, but the writer is not closed.
	 */
	public final void encode(payload.EncodedRecord record, BufferedWriter bufferedWriter) throws IOException {
		jsonenc.EncoderConfig config = (jsonenc.EncoderConfig) this.dataTypeSingleton;
		jsonenc.JsonContext context = new jsonenc.JsonContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
		context.add(record);
		context.finish();
		context.writer.flush();
	}

	@Override
	public final void onResult(String name, int status, Throwable th, byte[] response, Map headers) {
		((ServiceHost) this.dataTypeSingleton).onNetworkResult(name, status, th, response, headers);
	}

	@Override
	public final String toString() {
		// Only kind 0 builds the consent string. Other kinds fall back to Object.toString.
		int kind = this.index;
		if (kind != 0) {
			return super.toString();
		}
		StringBuilder sb = new StringBuilder("1");
		for (ConsentType type : ConsentType.values()) {
			ConsentSource source = (ConsentSource) ((EnumMap) this.dataTypeSingleton).get(type);
			// Types with no entry are written as UNSET, so the string always has one code per type
			// and parse can read it back.
			if (source == null) {
				source = ConsentSource.UNSET;
			}
			sb.append(source.code);
		}
		return sb.toString();
	}

	/**
	 * Returns the insets unchanged, so views after this one still receive them. The AppBarLayout
	 * in the payload is only updated.
	 */
	@Override
	public final viewsupport.WindowInsetsData onApplyInsets(View view, viewsupport.WindowInsetsData insets) {
		AppBarLayout appBarLayout = (AppBarLayout) this.dataTypeSingleton;
		appBarLayout.getClass();
		WeakHashMap weakHashMap = viewsupport.ViewSupport.viewMap;
		// Insets count only when the bar fits system windows; otherwise null is compared with the
		// bar's current value, and it is replaced only when the two differ.
		viewsupport.WindowInsetsData applied = appBarLayout.getFitsSystemWindows() ? insets : null;
		if (!Objects.equals(appBarLayout.F, applied)) {
			appBarLayout.F = applied;
			appBarLayout.setWillNotDraw(!(appBarLayout.T != null && appBarLayout.getTopInset() > 0));
			appBarLayout.requestLayout();
		}
		return insets;
	}

	public final void writeBool(int fieldNumber, boolean value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).s0(fieldNumber, value);
	}

	public final void writeBytes(int fieldNumber, com.google.protobuf.m_2 value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).u0(fieldNumber, value);
	}

	public final void writeDouble(int fieldNumber, double value) throws IOException {
		com.google.protobuf.t_2 output = (com.google.protobuf.t_2) this.dataTypeSingleton;
		output.getClass();
		output.y0(fieldNumber, Double.doubleToRawLongBits(value));
	}

	public final void writeEnum(int fieldNumber, int value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).A0(fieldNumber, value);
	}

	public final void writeFixed32(int fieldNumber, int value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).w0(fieldNumber, value);
	}

	public final void writeFixed64(int fieldNumber, long value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).y0(fieldNumber, value);
	}

	public final void writeFloat(int fieldNumber, float value) throws IOException {
		com.google.protobuf.t_2 output = (com.google.protobuf.t_2) this.dataTypeSingleton;
		output.getClass();
		output.w0(fieldNumber, Float.floatToRawIntBits(value));
	}

	public final void writeGroup(int fieldNumber, com.google.protobuf.t0_2 schema, Object value) throws IOException {
		com.google.protobuf.t_2 output = (com.google.protobuf.t_2) this.dataTypeSingleton;
		com.google.protobuf.b_2 message = (com.google.protobuf.b_2) value;
		// 3 and 4 are the protobuf wire types for the start-group and end-group tags, which
		// bracket the group's fields under the same field number.
		output.G0(fieldNumber, 3);
		schema.f(message, output.c);
		output.G0(fieldNumber, 4);
	}

	public final void writeInt32(int fieldNumber, int value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).A0(fieldNumber, value);
	}

	public final void writeInt64(int fieldNumber, long value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).J0(fieldNumber, value);
	}

	public final void writeMessage(int fieldNumber, com.google.protobuf.t0_2 schema, Object value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).C0(fieldNumber, (com.google.protobuf.b_2) value, schema);
	}

	public final void writeSFixed32(int fieldNumber, int value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).w0(fieldNumber, value);
	}

	public final void writeSFixed64(int fieldNumber, long value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).y0(fieldNumber, value);
	}

	// ZigZag encoding.
	public final void writeSInt32(int fieldNumber, int value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).H0(fieldNumber, (value >> 31) ^ (value << 1));
	}

	// ZigZag encoding.
	public final void writeSInt64(int fieldNumber, long value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).J0(fieldNumber, (value >> 63) ^ (value << 1));
	}

	public final void writeUInt32(int fieldNumber, int value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).H0(fieldNumber, value);
	}

	public final void writeUInt64(int fieldNumber, long value) throws IOException {
		((com.google.protobuf.t_2) this.dataTypeSingleton).J0(fieldNumber, value);
	}

	/**
	 * Builds an empty EnumSet of the element class named by the stored type. A raw type, or a type
	 * argument that is not a plain Class such as a wildcard, is rejected.
	 */
	@Override
	public final Object construct() {
		Type type = (Type) this.dataTypeSingleton;
		if (type instanceof ParameterizedType) {
			Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (elementType instanceof Class) {
				return EnumSet.noneOf((Class) elementType);
			}
			throw new reflection.TypeConstructionException("Invalid EnumSet type: " + ((Type) this.dataTypeSingleton).toString());
		}
		throw new reflection.TypeConstructionException("Invalid EnumSet type: " + ((Type) this.dataTypeSingleton).toString());
	}

	/**
	 * The default branch of onNativeAdLoaded, the feed adapter role: nothing in the app builds it
	 * (no adapters.FeedAdapter, no billing).
	 */
	public final void onNativeAdLoaded(ab abVar) {
		switch (this.index) {
			default:
				// When the activity is gone, the ad object's a() is called and nothing is added to
				// the list.
				Activity activity = ((adapters.FeedAdapter) this.dataTypeSingleton).activity;
				if (activity == null || activity.isDestroyed()) {
					abVar.a();
					return;
				}
				((adapters.FeedAdapter) this.dataTypeSingleton).nativeAds.add(abVar);
				// Positions advance only after an insertion. With 12 items and two ads, the first
				// ad goes in at 4 and the list grows to 13; the next position is 14, which is not
				// below 13, so the second ad is left out.
				if (!((adapters.FeedAdapter) this.dataTypeSingleton).billing.isPurchased()) {
					((adapters.FeedAdapter) this.dataTypeSingleton).nativeAds.size();
					if (((adapters.FeedAdapter) this.dataTypeSingleton).nativeAds.size() > 0) {
						// Ads are placed at position 4 and then every 10 items.
						int position = 4;
						for (nativeads.NativeAdItem ad : (ArrayList<nativeads.NativeAdItem>) ((adapters.FeedAdapter) this.dataTypeSingleton).nativeAds) {
							if (((adapters.FeedAdapter) this.dataTypeSingleton).items.size() > position) {
								((adapters.FeedAdapter) this.dataTypeSingleton).items.add(position, ad);
								position += 10;
							}
						}
					}
				}
				return;
		}
	}

	/**
	 * Index 21 of onBannerResult: the banner of DetailWebviewActivity, a screen that nothing
	 * starts (not ArticleSourceActivity: R8 keeps activity names, so the two were different
	 * screens). Index 21 also needs adSettings to be loaded.
	 */
	public final void onBannerResult(boolean skip) {
		switch (this.index) {
			case 21:
				// A true skip flag, or adSettings not loaded yet, leaves the banner unloaded.
				// Every index other than 21 does nothing.
				if (!skip && utils.AppConfig.adSettings != null) {
					DetailWebviewActivity detailWebviewActivity = ((app.callbacks.DetailWebviewTask) this.dataTypeSingleton).activity;
					detailWebviewActivity.loadBannerAd(detailWebviewActivity.adContainer);
					return;
				}
				return;
		}
	}
}
