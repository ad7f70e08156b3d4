/*
 * A plain holder for one feed entry: TwitHandler makes one per entry and fills it through the
 * setters, and each field starts null and stays so until its setter runs.
 */
package ts.mob.app;

/**
 * One tweet of the search feed. Text values are stored as the handler passes them; the links are
 * the href attributes of the entry's text/html and image/png links.
 */
public class CarTwit {
	/**
	 * The handler trims the title, so a title of newline, space, t1 arrives here as t1, as
	 * RulesTest shows.
	 */
	private String Title;
	private String Comment;
	private String Author;
	private String AuthorHome;
	private String TextLink;
	private String ImgLink;

	public String getTitle() { return Title; }
	public void setTitle(String val) { Title = val; }

	public void setComment(String val) { Comment = val; }

	public String getAuthor() { return Author; }
	public void setAuthor(String val) { Author = val; }

	public String getAuthorHome() { return AuthorHome; }
	public void setAuthorHome(String val) { AuthorHome = val; }

	public String getTextLink() { return TextLink; }
	public void setTextLink(String val) { TextLink = val; }

	public String getImgLink() { return ImgLink; }
	public void setImgLink(String val) { ImgLink = val; }
}
