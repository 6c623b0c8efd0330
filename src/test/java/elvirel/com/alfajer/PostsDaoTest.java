/*
 * Exercises PostsDao on the Robolectric database. It covers posts written through AddEdit and read
 * back, and the rule that a post is rewritten only when its updated value changes. It also covers
 * the order and limits of the list queries, one row per id for galleries and social links, and
 * album images filtered by gallery.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import elvirel.com.alfajer.db.dao.PostsDao;
import elvirel.com.alfajer.db.models.Posts;
import elvirel.com.alfajer.db.models.Social;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local store, opened by AppController as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class PostsDaoTest {
    private final PostsDao dao = new PostsDao();

    /**
     * The title carries the updated value, so a test can tell from the title whether a later
     * AddEdit replaced the row.
     */
    private void post(int id, int categoryId, int updatedAt) {
        dao.AddEdit(id, "p" + id + ".jpg", "post " + id + " v" + updatedAt, null, "c", 1000 + id, updatedAt, "text", categoryId);
    }

    private static List<Integer> ids(List<Posts> posts) {
        List<Integer> ids = new ArrayList<>();
        for (Posts post : posts) {
            ids.add(post.id);
        }
        return ids;
    }

    @Test
    public void storesPostsAndReadsThemBack() {
        post(7, 1, 100);
        Posts stored = dao.getAll(null).get(0);
        assertEquals("post 7 v100", stored.title);
        assertEquals(Integer.valueOf(1), stored.category_id);
        // The lookup with 1 is expected to give the single stored row, the post with id 7.
        assertEquals("post 7 v100", dao.getById(1).title);
    }

    @Test
    public void addEditInsertsOnceAndReplacesOnlyOnANewUpdate() {
        post(7, 1, 100);
        post(7, 1, 100);
        assertEquals(1, dao.getAll(null).size());
        post(7, 1, 200);
        assertEquals(1, dao.getAll(null).size());
        assertEquals("post 7 v200", dao.getAll(null).get(0).title);
        post(8, 1, 300);
        post(7, 1, 300);
        // Post 8 now comes first, as lists run by id descending, so index 1 is post 7 after its
        // update to 300.
        assertEquals("post 7 v300", dao.getAll(null).get(1).title);
    }

    @Test
    public void listsOrderByIdDescendingAndKeepTheLimit() {
        for (int id = 1; id <= 6; id++) {
            // Even ids go to category 2 and odd ids to category 1; post n is updated at 100 + n.
            post(id, id % 2 == 0 ? 2 : 1, 100 + id);
        }
        assertEquals(List.of(6, 5, 4), ids(dao.getAll(3)));
        assertEquals(List.of(6, 4), ids(dao.getSectionNews(2, 2)));
        assertEquals(List.of(5, 3, 1), ids(dao.getCentralNews(10)));
        // Only posts 5 and 6 are updated after 104 (at 105 and 106), and this query returns them
        // in ascending order.
        assertEquals(List.of(5, 6), ids(dao.getAlls(104)));
        assertTrue(dao.isExist(6));
        assertFalse(dao.isExist(9));
    }

    @Test
    public void galleriesSocialAndAlbumImagesKeepOneRowPerIdAndFilter() {
        dao.AddEdit_galleries(3, "g", "t", "c.jpg", 0, 1);
        // A second gallery with id 3 leaves the first row as it was, name "g", just as the second
        // social row with id 1 below keeps "fb".
        dao.AddEdit_galleries(3, "g2", "t", "c.jpg", 0, 1);
        assertEquals(1, dao.getAll_galleries().size());
        assertEquals("g", dao.getAll_galleries().get(0).name);

        dao.Add_social(1, "fb", null, "tw", "yt", null, null, null, null);
        dao.Add_social(1, "fb2", null, "tw", "yt", null, null, null, null);
        List<Social> social = new Select().from(Social.class).execute();
        assertEquals(1, social.size());
        assertEquals("fb", social.get(0).facebook);

        dao.Add_Album_Images("a.jpg", 3);
        dao.Add_Album_Images("b.jpg", 3);
        dao.Add_Album_Images("c.jpg", 4);
        assertEquals(2, dao.getAlbum_images(3).size());
    }
}
