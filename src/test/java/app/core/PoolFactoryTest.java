package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolFactoryTest {

    static final class Item implements PoolFactory.Poolable {
        final PoolStateHolder.DefaultHolder state = new PoolStateHolder.DefaultHolder();

        @NonNull
        @Override
        public PoolStateHolder getState() {
            return state;
        }
    }

    @Test
    public void poolHandsBackReleasedItemsUpToItsSize() {
        List<Item> created = new ArrayList<>();
        Pools.Pool<Item> pool = PoolFactory.createPool(2, () -> {
            Item item = new Item();
            created.add(item);
            return item;
        });

        Item a = pool.acquire();
        Item b = pool.acquire();
        Item c = pool.acquire();
        assertEquals(3, created.size());
        assertFalse(a.state.inPool);

        assertTrue(pool.release(a));
        assertTrue(a.state.inPool);
        assertTrue(pool.release(b));
        // the pool holds two: a third release is refused
        assertFalse(pool.release(c));

        Item again = pool.acquire();
        assertTrue(again == a || again == b);
        assertFalse(again.state.inPool);
        pool.acquire();
        assertEquals(3, created.size());
        // empty again: the factory makes a new one
        pool.acquire();
        assertEquals(4, created.size());
    }

    @Test(expected = IllegalStateException.class)
    public void releasingAnItemTwiceThrows() {
        Pools.Pool<Item> pool = PoolFactory.createPool(2, Item::new);
        Item item = pool.acquire();
        pool.release(item);
        pool.release(item);
    }

    @Test
    public void listFactoryMakesANewEmptyListEachTime() {
        ListFactory factory = new ListFactory();
        Object first = factory.create();
        assertTrue(first instanceof ArrayList && ((ArrayList<?>) first).isEmpty());
        assertNotSame(first, factory.create());
    }
}
