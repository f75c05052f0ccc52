// Stand-in for DataFixerUpper's Codec: encodes values to and decodes them from any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Declares encode and decode itself, without DFU's Encoder and Decoder supertypes, and keeps only
 * a few of DFU's combinators.
 */
@SuppressWarnings("unchecked")
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** The decoded value paired with the input. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input) : self.parse(ops, value);
            }

            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, self.encodeStart(ops, input));
            }
        };
    }

    /** Absent key decodes to Optional.empty(); a present but bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : self.parse(ops, value).map(Optional::of);
            }

            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, self.encodeStart(ops, input.get())) : prefix;
            }
        };
    }

    /** Absent key decodes to defaultValue (which may be null); a value equal to it is left out when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(
            o -> o.orElse(defaultValue),
            a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            // Ignores prefix and returns a fresh list; DFU's listOf builds the list onto prefix
            // through a list builder.
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                List<String> errors = new ArrayList<>();
                for (A element : input) {
                    DataResult<T> r = self.encodeStart(ops, element);
                    r.error().ifPresentOrElse(e -> errors.add(e.message()), () -> out.add(r.result().orElseThrow()));
                }
                return errors.isEmpty() ? DataResult.success(ops.createList(out.stream())) : joined(errors);
            }

            // Pairs the list with the whole input, where DFU pairs it with the elements that
            // failed; on any failure the error carries no partial list, while DFU keeps the
            // elements that decoded.
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(element -> {
                        DataResult<A> r = self.parse(ops, element);
                        r.error().ifPresentOrElse(e -> errors.add(e.message()), () -> out.add(r.result().orElse(null)));
                    });
                    return errors.isEmpty() ? DataResult.success(Pair.of(Collections.unmodifiableList(out), input)) : joined(errors);
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.of((S) s, p.getSecond())));
            }
        };
    }

    /**
     * A map holding typeKey (this codec's value, from type) beside the fields of the MapCodec chosen for
     * that value.
     */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return partialDispatch(typeKey, e -> DataResult.success(type.apply(e)), a -> DataResult.success(codec.apply(a)));
    }

    /** As dispatch, where finding the type of a value or the MapCodec of a type may fail with an error. */
    default <E> Codec<E> partialDispatch(String typeKey, Function<? super E, ? extends DataResult<? extends A>> type,
                                         Function<? super A, ? extends DataResult<? extends MapCodec<? extends E>>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
                return type.apply(input).flatMap(key -> codec.apply(key).flatMap(fields ->
                    ((MapCodec<E>) fields).encode(input, ops, ops.mapBuilder().add(typeKey, self.encodeStart(ops, key))).build(prefix)));
            }

            public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    T key = map.get(typeKey);
                    if (key == null) {
                        return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + map);
                    }
                    return self.parse(ops, key)
                        .flatMap(k -> codec.apply(k).flatMap(fields -> ((MapCodec<E>) fields).decode(ops, map)))
                        .map(e -> Pair.of(e, input));
                });
            }
        };
    }

    /** The first codec's value or the second's: encodes with the side the value is on, decodes with the first that succeeds. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }

            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Either<F, S>, T>> left = first.decode(ops, input).map(p -> Pair.of(Either.left(p.getFirst()), p.getSecond()));
                // If both codecs fail, only the second's error comes back; DFU's either reports
                // both messages.
                return left.isSuccess() ? left : second.decode(ops, input).map(p -> Pair.of(Either.right(p.getFirst()), p.getSecond()));
            }
        };
    }

    /** A map of any keys the key codec writes as strings; decodes to an unmodifiable map. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return dispatchedMap(keyCodec, key -> elementCodec);
    }

    /** A map like unboundedMap whose values each take the codec their key gives. */
    static <K, V> Codec<Map<K, V>> dispatchedMap(Codec<K> keyCodec, Function<K, Codec<? extends V>> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> builder = ops.mapBuilder();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    // Requires each key to encode to a string and stops at the first that does
                    // not; DFU's map codecs add the encoded key as it is.
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    if (key.error().isPresent()) {
                        return DataResult.error(key.error().get().messageSupplier());
                    }
                    builder.add(key.result().orElseThrow(), ((Codec<V>) valueCodec.apply(entry.getKey())).encodeStart(ops, entry.getValue()));
                }
                return builder.build(prefix);
            }

            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    map.entries().forEach(entry -> {
                        DataResult<K> k = keyCodec.parse(ops, entry.getFirst());
                        DataResult<V> v = k.flatMap(key -> ((Codec<V>) valueCodec.apply(key)).parse(ops, entry.getSecond()));
                        v.error().ifPresent(e -> errors.add(e.message()));
                        if (v.isSuccess()) {
                            out.put(k.result().orElse(null), v.result().orElse(null));
                        }
                    });
                    // Any failed entry makes the whole map an error with no partial result; DFU
                    // returns the entries that decoded as a partial.
                    return errors.isEmpty() ? DataResult.success(Pair.of(Collections.unmodifiableMap(out), input)) : joined(errors);
                });
            }
        };
    }

    /** The fields of the left map codec if they decode, else those of the right one. */
    static <F, S> MapCodec<Either<F, S>> mapEither(MapCodec<F> left, MapCodec<S> right) {
        return new MapCodec<>() {
            public <T> DataResult<Either<F, S>> decode(DynamicOps<T> ops, MapLike<T> input) {
                DataResult<Either<F, S>> first = left.decode(ops, input).map(Either::left);
                return first.isSuccess() ? first : right.decode(ops, input).map(Either::right);
            }

            public <T> RecordBuilder<T> encode(Either<F, S> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.map(f -> left.encode(f, ops, prefix), s -> right.encode(s, ops, prefix));
            }
        };
    }

    /** Decodes with primary, or else with alternative converted; encodes with primary. */
    static <S, A> Codec<S> withAlternative(Codec<S> primary, Codec<A> alternative, Function<A, S> converter) {
        return either(primary, alternative).xmap(e -> e.map(s -> s, converter), Either::left);
    }

    private static <R> DataResult<R> joined(List<String> errors) {
        String message = errors.stream().collect(Collectors.joining("; "));
        return DataResult.error(() -> message);
    }

    /**
     * Each primitive codec here ignores prefix; DFU's primitive codecs merge the value into it
     * with mergeToPrimitive, which errors on a non-empty prefix.
     */
    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createBoolean(input));
        }

        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input).map(b -> Pair.of(b, ops.empty()));
        }
    };

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encode(Integer input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createInt(input));
        }

        public <T> DataResult<Pair<Integer, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(n -> Pair.of(n.intValue(), ops.empty()));
        }
    };

    Codec<Long> LONG = new Codec<>() {
        public <T> DataResult<T> encode(Long input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createLong(input));
        }

        public <T> DataResult<Pair<Long, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(n -> Pair.of(n.longValue(), ops.empty()));
        }
    };

    Codec<Float> FLOAT = new Codec<>() {
        public <T> DataResult<T> encode(Float input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createFloat(input));
        }

        public <T> DataResult<Pair<Float, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(n -> Pair.of(n.floatValue(), ops.empty()));
        }
    };

    Codec<Double> DOUBLE = new Codec<>() {
        public <T> DataResult<T> encode(Double input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createDouble(input));
        }

        public <T> DataResult<Pair<Double, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(n -> Pair.of(n.doubleValue(), ops.empty()));
        }
    };

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(s -> Pair.of(s, ops.empty()));
        }
    };
}
